// Stand-in for the Obsalio push SDK, which can't be had here: a product as commerce events
// carry it. ID, name and price are required; the builder sets the rest.
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObsalioProduct {
    @SerializedName("ea")
    public final String id;
    @SerializedName("eb")
    public final String name;
    @SerializedName("eq")
    public final Double price;
    @SerializedName("gd")
    public String brandId;
    @SerializedName("eh")
    public String brandName;
    @SerializedName("ge")
    public String campaignId;
    @SerializedName("ga")
    public List<String> categoryIds;
    @SerializedName("ef")
    public List<String> categoryNames;
    @SerializedName("eg")
    public List<String> keywords;
    @SerializedName("ei")
    public String variant;

    private ObsalioProduct(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.price = builder.price;
        this.brandId = builder.brandId;
        this.brandName = builder.brandName;
        this.campaignId = builder.campaignId;
        this.categoryIds = builder.categoryIds;
        this.categoryNames = builder.categoryNames;
        this.keywords = builder.keywords;
        this.variant = builder.variant;
    }

    public static class Builder {
        private final String id;
        private final String name;
        private final Double price;
        private String brandId;
        private String brandName;
        private String campaignId;
        private List<String> categoryIds;
        private List<String> categoryNames;
        private List<String> keywords;
        private String variant;

        public Builder(String id, String name, Double price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }

        public Builder setBrandId(String brandId) {
            this.brandId = brandId;
            return this;
        }

        public Builder setBrandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public Builder setCategoryIds(List<String> categoryIds) {
            this.categoryIds = categoryIds;
            return this;
        }

        public Builder setCategoryNames(List<String> categoryNames) {
            this.categoryNames = categoryNames;
            return this;
        }

        public Builder setKeywords(List<String> keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder setVariant(String variant) {
            this.variant = variant;
            return this;
        }

        public ObsalioProduct build() {
            return new ObsalioProduct(this);
        }
    }
}
