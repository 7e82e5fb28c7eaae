// Stand-in for the Obsalio push SDK, which can't be had here: a piece of content as media
// events carry it. ID, name and type are required; the builder sets the rest.
package com.obsalio.events.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObsalioContent {
    @SerializedName("ea")
    public final String id;
    @SerializedName("eb")
    public final String name;
    @SerializedName("ed")
    public final Integer type;
    @SerializedName("ee")
    public String provider;
    @SerializedName("ga")
    public List<String> categoryIds;
    @SerializedName("ef")
    public List<String> categoryNames;
    @SerializedName("eg")
    public List<String> keywords;

    private ObsalioContent(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.type = builder.type;
        this.provider = builder.provider;
        this.categoryIds = builder.categoryIds;
        this.categoryNames = builder.categoryNames;
        this.keywords = builder.keywords;
    }

    public static class Builder {
        private final String id;
        private final String name;
        private final Integer type;
        private String provider;
        private List<String> categoryIds;
        private List<String> categoryNames;
        private List<String> keywords;

        public Builder(String id, String name, Integer type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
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

        public ObsalioContent build() {
            return new ObsalioContent(this);
        }
    }
}
