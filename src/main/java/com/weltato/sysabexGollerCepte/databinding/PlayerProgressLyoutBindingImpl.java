/*
 * Turns mAnimProgress into the text of the percent view, using a two-bit dirty mask. Bit 0x1 marks
 * a new value and 0x2 a full refresh. setAnimProgress and invalidateAll set bits under a lock and
 * request a rebind. executeBindings takes and clears the mask and rewrites the text if any bit was
 * set. The ProgressBar is exposed as a field but is never updated here.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gollercepte1967.R;

public class PlayerProgressLyoutBindingImpl extends PlayerProgressLyoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // fun_progress carries no binding tag, so it is found by id and placed in slot 2.
        sViewsWithIds.put(R.id.fun_progress, 2);
    }

    /**
     * mapBindings fills a 3-slot array: the root FrameLayout in slot 0, the percent text in slot
     * 1, and fun_progress in slot 2.
     */
    public PlayerProgressLyoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The casts map slot 0 to cardViewRemainingRights, slot 2 to funProgress and slot 1 to
     * percent.
     */
    public PlayerProgressLyoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags used for mapping; funProgress was found by id, so its tag is left alone.
        this.cardViewRemainingRights.setTag(null);
        this.percent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit, which is enough to make the next pass rewrite the text.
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
        // Only id 1 is accepted, with an unchecked cast to Integer; any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            setAnimProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1, notifies property id 1 and schedules a rebind.
     */
    @Override
    public void setAnimProgress(@Nullable Integer AnimProgress) {
        this.mAnimProgress = AnimProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the mask under the lock, so a value set during the pass triggers
     * another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer animProgress = mAnimProgress;
        java.lang.String javaLangStringAnimProgress = null;

        // The text is the percent sign placed before the unboxed number. For example, 42 gives
        // "%42", and null unboxes to 0, giving "%0".
        if ((dirtyFlags & 0x3L) != 0) {



                    // read safeUnbox(animProgress)
                    javaLangStringAnimProgress = ("%") + (androidx.databinding.ViewDataBinding.safeUnbox(animProgress));


        }
        // Any bit, whether a new value or a full refresh, rewrites the percent text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percent, javaLangStringAnimProgress);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): animProgress
        flag 1 (0x2L): null
    flag mapping end*/
}
