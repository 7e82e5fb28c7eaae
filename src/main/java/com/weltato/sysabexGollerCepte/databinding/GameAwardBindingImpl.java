/*
 * Implements GameAwardBinding. It writes the view model's award text into a TextView and sends
 * taps on the close button to the view model. State changes only set bits in mDirtyFlags and call
 * requestRebind. executeBindings later takes and clears those bits under the object lock, then
 * updates only the views whose bits are set. Bit 0x1 means the view model changed and 0x2 means a
 * full rebind. The click listener is installed only on a full rebind, while the text is refreshed
 * on either bit. Clicks arrive through mCallback11 at _internalCallbackOnClick.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

public class GameAwardBindingImpl extends GameAwardBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 to 2 are found by
        // tag instead, and the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView7, 3);
        sViewsWithIds.put(R.id.img_banner, 4);
        sViewsWithIds.put(R.id.v, 5);
        sViewsWithIds.put(R.id.guideline5, 6);
        sViewsWithIds.put(R.id.textView22, 7);
        sViewsWithIds.put(R.id.cardd, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback11;

    public GameAwardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root at 0, the close button and a text view at 1
        // and 2, and the six id-mapped views at 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public GameAwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because this layout observes nothing. Each cast index must match the
        // slot that the id table or tag lookup put that view in.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Clears the lookup tags now that the views have been mapped into slots.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2, so the first
        // executeBindings both attaches the listener and sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already triggers every step:
                // executeBindings masks with 0x3, 0x2 and 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the variable id that setViewmodel also announces. Any other id is left unset and
        // reported as false.
        if (16 == variableId) {
            setViewmodel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Viewmodel) {
        // A null model is accepted: the text is then bound to null, and clicks do nothing.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Sets only the view-model bit. The next pass refreshes the text but skips reattaching
            // the listener, since 0x1 & 0x2 = 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so flags set by another thread after
            // this point cause a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelGetAwardText = null;
        com.sysabex.gollercepte.viewmodel.GameViewModel viewmodel = mViewmodel;

        // Either bit reads the text. For example, flags 0x1 after setViewmodel give 0x1 & 0x3 = 1,
        // so the text is read even though the listener step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.awardText
                    viewmodelGetAwardText = viewmodel.getAwardText();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelGetAwardText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read at click time, so the tap uses whichever model is current, not the one
        // seen at the last rebind.
        com.sysabex.gollercepte.viewmodel.GameViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            // The tapped view itself is passed to navigateUp.
            viewmodel.navigateUp(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
