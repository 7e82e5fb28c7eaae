/*
 * Holds the Android drawable and color resource ids that style the login screens, and carries them
 * between components as a Parcelable. Instances come from the nested Builder, which starts from a
 * default set of ids; DGLoginCoordinator.Builder.getDGTheme builds a default one when no theme is
 * given. When the DGTheme is built, three popup colors left at 0 are filled from their matching
 * main colors. writeToParcel and the Parcel constructor move the same 24 ints in the same order,
 * so they must be changed together.
 */
package com.sysabex.dssgate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * Every field is a public int resource id, not a resolved color value, so callers can read the
 * fields directly or through the getters.
 */
public class DGTheme implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild a DGTheme from a Parcel, so the field
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DGTheme createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the ints back in write order.
            return new DGTheme(parcel);
        }

        @Override
        public DGTheme[] newArray(int size) {
            // Returns an array of the requested length with every entry null; the framework fills
            // it.
            return new DGTheme[size];
        }
    };
    /**
     * For the popup fields, the Builder-based constructor treats a value of 0 as "not set" and
     * falls back to a main color.
     */
    @DrawableRes
    public int backButtonIcon;
    @DrawableRes
    public int errorPopupImage;
    @DrawableRes
    public int infoPopupImage;
    @DrawableRes
    public int checkBoxActiveIcon;
    @DrawableRes
    public int checkBoxPassiveIcon;
    @DrawableRes
    public int crossButtonIcon;
    @ColorRes
    public int backgroundColor;
    @ColorRes
    public int titleLabelColor;
    @ColorRes
    public int descriptionTextColor;
    @ColorRes
    public int textFieldSeperatorColor;
    @ColorRes
    public int positiveButtonBackgroundColor;
    @ColorRes
    public int negativeButtonBackgroundColor;
    @ColorRes
    public int positiveButtonTextColor;
    @ColorRes
    public int negativeButtonTextColor;
    @ColorRes
    public int roundedFillButtonTextColor;
    @ColorRes
    public int roundedFillButtonBackgroundColor;
    @ColorRes
    public int roundedTransparentButtonTextColor;
    @ColorRes
    public int roundedTransparentButtonBorderColor;
    /**
     * After construction this holds either the value set on the builder or, if that was 0,
     * backgroundColor.
     */
    @ColorRes
    public int popUpTopColor;
    @ColorRes
    public int popUpBottomColor;
    @ColorRes
    public int popupTitleLabelColor;
    @ColorRes
    public int popupDescriptionTextColor;
    @DrawableRes
    public int registerIcon;
    @DrawableRes
    public int regionSelectIcon;

    /**
     * Reads 24 ints in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field. No popup fallback
     * runs here, because the parceled values were already resolved when the original was built.
     */
    public DGTheme(Parcel parcel) {
        this.backButtonIcon = parcel.readInt();
        this.errorPopupImage = parcel.readInt();
        this.infoPopupImage = parcel.readInt();
        this.checkBoxActiveIcon = parcel.readInt();
        this.checkBoxPassiveIcon = parcel.readInt();
        this.crossButtonIcon = parcel.readInt();
        this.backgroundColor = parcel.readInt();
        this.titleLabelColor = parcel.readInt();
        this.descriptionTextColor = parcel.readInt();
        this.textFieldSeperatorColor = parcel.readInt();
        this.positiveButtonBackgroundColor = parcel.readInt();
        this.negativeButtonBackgroundColor = parcel.readInt();
        this.positiveButtonTextColor = parcel.readInt();
        this.negativeButtonTextColor = parcel.readInt();
        this.roundedFillButtonTextColor = parcel.readInt();
        this.roundedFillButtonBackgroundColor = parcel.readInt();
        this.roundedTransparentButtonTextColor = parcel.readInt();
        this.roundedTransparentButtonBorderColor = parcel.readInt();
        this.popUpTopColor = parcel.readInt();
        this.popUpBottomColor = parcel.readInt();
        this.popupTitleLabelColor = parcel.readInt();
        this.popupDescriptionTextColor = parcel.readInt();
        this.registerIcon = parcel.readInt();
        this.regionSelectIcon = parcel.readInt();
    }

    /**
     * Copies each builder id as is, except for three popup colors that inherit from a main color
     * when left at 0. Because the fallback runs at build time, changing the builder later does not
     * affect themes already built.
     */
    private DGTheme(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.titleLabelColor = builder.titleLabelColor;
        this.descriptionTextColor = builder.descriptionTextColor;
        this.textFieldSeperatorColor = builder.textFieldSeperatorColor;
        this.positiveButtonBackgroundColor = builder.positiveButtonBackgroundColor;
        this.positiveButtonTextColor = builder.positiveButtonTextColor;
        this.negativeButtonBackgroundColor = builder.negativeButtonBackgroundColor;
        this.negativeButtonTextColor = builder.negativeButtonTextColor;
        this.backButtonIcon = builder.backButtonIcon;
        this.checkBoxActiveIcon = builder.checkBoxActiveIcon;
        this.checkBoxPassiveIcon = builder.checkBoxPassiveIcon;
        this.crossButtonIcon = builder.crossButtonIcon;
        this.errorPopupImage = builder.errorPopupImage;
        this.infoPopupImage = builder.infoPopupImage;
        this.regionSelectIcon = builder.regionSelectIcon;
        this.registerIcon = builder.registerIcon;
        this.roundedFillButtonTextColor = builder.roundedFillButtonTextColor;
        this.roundedFillButtonBackgroundColor = builder.roundedFillButtonBackgroundColor;
        this.roundedTransparentButtonTextColor = builder.roundedTransparentButtonTextColor;
        this.roundedTransparentButtonBorderColor = builder.roundedTransparentButtonBorderColor;
        // Example: with a default builder, popUpTopColor is 0 and backgroundColor is
        // R.color.dg_c_1ca1e4, so the popup top gets that blue. If both are 0, the result stays 0.
        this.popUpTopColor = builder.popUpTopColor != 0 ? builder.popUpTopColor : builder.backgroundColor;
        // No fallback applies here. The builder's field initializer sets white, so this is 0 only
        // if a caller set 0 explicitly.
        this.popUpBottomColor = builder.popUpBottomColor;
        // A builder value of 0 means the popup title reuses titleLabelColor, which is
        // R.color.dg_c_white by default.
        this.popupTitleLabelColor = builder.popupTitleLabelColor != 0 ? builder.popupTitleLabelColor : builder.titleLabelColor;
        // A builder value of 0 means the popup description reuses descriptionTextColor, which is
        // R.color.dg_c_white_60 by default.
        this.popupDescriptionTextColor = builder.popupDescriptionTextColor != 0 ? builder.popupDescriptionTextColor : builder.descriptionTextColor;
    }

    /**
     * The getters return stored resource ids; a caller must resolve them through the app's
     * Resources before drawing.
     */
    public int getBackButtonIcon() {
        return this.backButtonIcon;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getCheckBoxActiveIcon() {
        return this.checkBoxActiveIcon;
    }

    public int getCheckBoxPassiveIcon() {
        return this.checkBoxPassiveIcon;
    }

    public int getCrossButtonIcon() {
        return this.crossButtonIcon;
    }

    public int getDescriptionTextColor() {
        return this.descriptionTextColor;
    }

    public int getErrorPopupImage() {
        return this.errorPopupImage;
    }

    public int getInfoPopupImage() {
        return this.infoPopupImage;
    }

    public int getNegativeButtonBackgroundColor() {
        return this.negativeButtonBackgroundColor;
    }

    public int getNegativeButtonTextColor() {
        return this.negativeButtonTextColor;
    }

    public int getPopUpBottomColor() {
        return this.popUpBottomColor;
    }

    /**
     * Returns the value resolved at build time, so it is never 0 unless backgroundColor was 0 as
     * well.
     */
    public int getPopUpTopColor() {
        return this.popUpTopColor;
    }

    public int getPopupDescriptionTextColor() {
        return this.popupDescriptionTextColor;
    }

    public int getPopupTitleLabelColor() {
        return this.popupTitleLabelColor;
    }

    public int getPositiveButtonBackgroundColor() {
        return this.positiveButtonBackgroundColor;
    }

    public int getPositiveButtonTextColor() {
        return this.positiveButtonTextColor;
    }

    public int getRegionSelectIcon() {
        return this.regionSelectIcon;
    }

    public int getRegisterIcon() {
        return this.registerIcon;
    }

    public int getRoundedFillButtonBackgroundColor() {
        return this.roundedFillButtonBackgroundColor;
    }

    public int getRoundedFillButtonTextColor() {
        return this.roundedFillButtonTextColor;
    }

    public int getRoundedTransparentButtonBorderColor() {
        return this.roundedTransparentButtonBorderColor;
    }

    public int getRoundedTransparentButtonTextColor() {
        return this.roundedTransparentButtonTextColor;
    }

    public int getTextFieldSeperatorColor() {
        return this.textFieldSeperatorColor;
    }

    public int getTitleLabelColor() {
        return this.titleLabelColor;
    }

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because plain ints are written the same way in every context.
     * The order here is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.backButtonIcon);
        parcel.writeInt(this.errorPopupImage);
        parcel.writeInt(this.infoPopupImage);
        parcel.writeInt(this.checkBoxActiveIcon);
        parcel.writeInt(this.checkBoxPassiveIcon);
        parcel.writeInt(this.crossButtonIcon);
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.titleLabelColor);
        parcel.writeInt(this.descriptionTextColor);
        parcel.writeInt(this.textFieldSeperatorColor);
        parcel.writeInt(this.positiveButtonBackgroundColor);
        parcel.writeInt(this.negativeButtonBackgroundColor);
        parcel.writeInt(this.positiveButtonTextColor);
        parcel.writeInt(this.negativeButtonTextColor);
        parcel.writeInt(this.roundedFillButtonTextColor);
        parcel.writeInt(this.roundedFillButtonBackgroundColor);
        parcel.writeInt(this.roundedTransparentButtonTextColor);
        parcel.writeInt(this.roundedTransparentButtonBorderColor);
        // The popup colors are written after fallback resolution, so the receiving side gets the
        // final values.
        parcel.writeInt(this.popUpTopColor);
        parcel.writeInt(this.popUpBottomColor);
        parcel.writeInt(this.popupTitleLabelColor);
        parcel.writeInt(this.popupDescriptionTextColor);
        parcel.writeInt(this.registerIcon);
        parcel.writeInt(this.regionSelectIcon);
    }

    /**
     * Use this builder to customize sdk
     */
    public static class Builder {
        /**
         * The builder fields are public, so callers can set them directly instead of through the
         * setters; either way build() reads them.
         */
        @ColorRes
        public int backgroundColor;
        @ColorRes
        public int descriptionTextColor;
        @DrawableRes
        public int backButtonIcon;
        @DrawableRes
        public int errorPopupImage;
        @DrawableRes
        public int infoPopupImage;
        @DrawableRes
        public int checkBoxActiveIcon;
        @DrawableRes
        public int checkBoxPassiveIcon;
        @DrawableRes
        public int crossButtonIcon;
        @ColorRes
        public int negativeButtonBackgroundColor;
        @ColorRes
        public int negativeButtonTextColor;
        @ColorRes
        public int positiveButtonBackgroundColor;
        @ColorRes
        public int positiveButtonTextColor;
        @ColorRes
        public int roundedFillButtonTextColor;
        @ColorRes
        public int roundedFillButtonBackgroundColor;
        @ColorRes
        public int roundedTransparentButtonTextColor;
        @ColorRes
        public int roundedTransparentButtonBorderColor;
        @ColorRes
        public int textFieldSeperatorColor;
        @ColorRes
        public int titleLabelColor;
        /**
         * No default is set, so this stays 0 unless set, and build() then substitutes
         * backgroundColor.
         */
        @ColorRes
        public int popUpTopColor;
        /**
         * Unlike the other popup colors, this one has a field-initializer default and no
         * build-time fallback.
         */
        @ColorRes
        public int popUpBottomColor = R.color.dg_c_white;
        /**
         * Left at 0 by default so that build() substitutes titleLabelColor.
         */
        @ColorRes
        public int popupTitleLabelColor;
        /**
         * Left at 0 by default so that build() substitutes descriptionTextColor.
         */
        @ColorRes
        public int popupDescriptionTextColor;
        @DrawableRes
        public int registerIcon;
        @DrawableRes
        public int regionSelectIcon;

        /**
         * Fills every drawable and main color with library defaults. popUpTopColor,
         * popupTitleLabelColor and popupDescriptionTextColor stay 0 on purpose, so they follow
         * whatever main colors are set before build().
         */
        public Builder() {
            this.backButtonIcon = R.drawable.dg_icon_ustbar_back;
            this.errorPopupImage = R.drawable.dg_icon_dialog_emocan;
            this.infoPopupImage = R.drawable.dg_icon_dialog_emocan_info;
            this.checkBoxActiveIcon = R.drawable.dg_checkbox_active;
            this.checkBoxPassiveIcon = R.drawable.dg_checkbox_normal;
            this.crossButtonIcon = R.drawable.dg_icon_ustbar_close;
            this.regionSelectIcon = R.drawable.dg_icon_toggleon;
            this.registerIcon = R.drawable.dg_icon_register;
            this.backgroundColor = R.color.dg_c_1ca1e4;
            this.titleLabelColor = R.color.dg_c_white;
            this.descriptionTextColor = R.color.dg_c_white_60;
            this.textFieldSeperatorColor = R.color.dg_c_white_30;
            this.positiveButtonBackgroundColor = R.color.dg_c_0f042c;
            this.positiveButtonTextColor = R.color.dg_c_white;
            this.negativeButtonBackgroundColor = R.color.dg_c_e6e6e8;
            this.negativeButtonTextColor = R.color.dg_c_131631;
            this.roundedFillButtonTextColor = R.color.dg_c_0f0729;
            this.roundedFillButtonBackgroundColor = R.color.dg_c_fedf32;
            this.roundedTransparentButtonTextColor = R.color.dg_c_white;
            this.roundedTransparentButtonBorderColor = R.color.dg_c_white;
        }

        /**
         * Each call creates a new DGTheme from the builder's current values, so one builder can
         * produce several themes with different settings.
         */
        public DGTheme build() {
            return new DGTheme(this);
        }

        /**
         * Each setter stores the id and returns this builder, so calls can be chained before
         * build().
         */
        public Builder setBackButtonIcon(@DrawableRes int backButtonIcon) {
            this.backButtonIcon = backButtonIcon;
            return this;
        }

        /**
         * Also feeds the popup top color whenever popUpTopColor is still 0 at build time.
         */
        public Builder setBackgroundColor(@ColorRes int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCheckBoxActiveIcon(@DrawableRes int checkBoxActiveIcon) {
            this.checkBoxActiveIcon = checkBoxActiveIcon;
            return this;
        }

        public Builder setCheckBoxPassiveIcon(@DrawableRes int checkBoxPassiveIcon) {
            this.checkBoxPassiveIcon = checkBoxPassiveIcon;
            return this;
        }

        public Builder setCrossButtonIcon(@DrawableRes int crossButtonIcon) {
            this.crossButtonIcon = crossButtonIcon;
            return this;
        }

        /**
         * Also feeds the popup description color whenever popupDescriptionTextColor is still 0 at
         * build time.
         */
        public Builder setDescriptionTextColor(@ColorRes int descriptionTextColor) {
            this.descriptionTextColor = descriptionTextColor;
            return this;
        }

        public Builder setErrorPopupImage(@DrawableRes int errorPopupImage) {
            this.errorPopupImage = errorPopupImage;
            return this;
        }

        public Builder setInfoPopupImage(@DrawableRes int infoPopupImage) {
            this.infoPopupImage = infoPopupImage;
            return this;
        }

        public Builder setNegativeButtonBackgroundColor(@ColorRes int negativeButtonBackgroundColor) {
            this.negativeButtonBackgroundColor = negativeButtonBackgroundColor;
            return this;
        }

        public Builder setNegativeButtonTextColor(@ColorRes int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        /**
         * The value is stored unchanged, and the DGTheme constructor copies it without
         * substitution, including 0.
         */
        public Builder setPopUpBottomColor(int popUpBottomColor) {
            this.popUpBottomColor = popUpBottomColor;
            return this;
        }

        /**
         * Passing 0 restores the default behaviour, in which the popup top copies backgroundColor
         * at build time.
         */
        public Builder setPopUpTopColor(int popUpTopColor) {
            this.popUpTopColor = popUpTopColor;
            return this;
        }

        /**
         * Passing 0 makes the popup description copy descriptionTextColor at build time.
         */
        public Builder setPopupDescriptionTextColor(int popupDescriptionTextColor) {
            this.popupDescriptionTextColor = popupDescriptionTextColor;
            return this;
        }

        /**
         * Passing 0 makes the popup title copy titleLabelColor at build time.
         */
        public Builder setPopupTitleLabelColor(int popupTitleLabelColor) {
            this.popupTitleLabelColor = popupTitleLabelColor;
            return this;
        }

        public Builder setPositiveButtonBackgroundColor(@ColorRes int positiveButtonBackgroundColor) {
            this.positiveButtonBackgroundColor = positiveButtonBackgroundColor;
            return this;
        }

        public Builder setPositiveButtonTextColor(@ColorRes int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder setRegionSelectIcon(@DrawableRes int regionSelectIcon) {
            this.regionSelectIcon = regionSelectIcon;
            return this;
        }

        public Builder setRegisterIcon(@DrawableRes int registerIcon) {
            this.registerIcon = registerIcon;
            return this;
        }

        public Builder setRoundedFillButtonBackgroundColor(@ColorRes int roundedFillButtonBackgroundColor) {
            this.roundedFillButtonBackgroundColor = roundedFillButtonBackgroundColor;
            return this;
        }

        public Builder setRoundedFillButtonTextColor(@ColorRes int roundedFillButtonTextColor) {
            this.roundedFillButtonTextColor = roundedFillButtonTextColor;
            return this;
        }

        public Builder setRoundedTransparentButtonBorderColor(@ColorRes int roundedTransparentButtonBorderColor) {
            this.roundedTransparentButtonBorderColor = roundedTransparentButtonBorderColor;
            return this;
        }

        public Builder setRoundedTransparentButtonTextColor(@ColorRes int roundedTransparentButtonTextColor) {
            this.roundedTransparentButtonTextColor = roundedTransparentButtonTextColor;
            return this;
        }

        public Builder setTextFieldSeperatorColor(@ColorRes int textFieldSeperatorColor) {
            this.textFieldSeperatorColor = textFieldSeperatorColor;
            return this;
        }

        /**
         * Also feeds the popup title color whenever popupTitleLabelColor is still 0 at build time.
         */
        public Builder setTitleLabelColor(@ColorRes int titleLabelColor) {
            this.titleLabelColor = titleLabelColor;
            return this;
        }
    }
}
