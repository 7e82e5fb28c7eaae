/*
 * Shows a ColorMap entry as a tinted image beside its name, using a two-bit dirty mask. Bit 0x1
 * marks a new colour and 0x2 a full refresh. setColor and invalidateAll set bits under a lock and
 * request a rebind. executeBindings takes and clears the mask, reads the entry's colour and name,
 * and applies both when any bit is set.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.ColorMap;

public class StandingDescItemBindingImpl extends StandingDescItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by its binding tag, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills a 3-slot array: the root LinearLayout in slot 0, the image in slot 1 and
     * the text in slot 2.
     */
    public StandingDescItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public StandingDescItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.bg.setTag(null);
        this.desc.setTag(null);
        // The root is held in its own field because the superclass exposes only the image and text
        // views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit so the next pass applies colour and name even with no entry
     * set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted, with an unchecked cast to ColorMap; other ids return false.
        if (4 == variableId) {
            setColor((com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.ColorMap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the entry, sets bit 0x1, notifies property id 4 and requests a rebind.
     */
    @Override
    public void setColor(@Nullable ColorMap Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the mask under the lock, so a setColor call made during the pass schedules
     * another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorBgColor = 0;
        java.lang.String colorName = null;
        com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.ColorMap color = mColor;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entry the colour stays 0 and the name stays null, and those defaults
                // are still applied below.
                if (color != null) {
                    // read color.bgColor
                    colorBgColor = color.getBgColor();
                    // read color.name
                    colorName = color.getName();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setImageTintList needs API 21, so on older devices the image keeps its untinted look
            // while the name is still set.
            if (getBuildSdkInt() >= 21) {

                this.bg.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorBgColor));
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, colorName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): null
    flag mapping end*/
}
