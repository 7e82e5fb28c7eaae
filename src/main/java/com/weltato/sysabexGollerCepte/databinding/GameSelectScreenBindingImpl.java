/*
 * Binds the game select screen, where the only data-driven view is progressBar2. The bar is shown
 * while the model's progressStatus LiveData holds true and hidden otherwise. The model arrives
 * through setVariable or setModel, and the LiveData is watched in local slot 0. Both paths, and
 * invalidateAll, set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits, re-registers the LiveData and updates visibility when any of the three low bits is
 * set.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gollercepte1967.R;

public class GameSelectScreenBindingImpl extends GameSelectScreenBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions take slots 2 to 9. Slot 0 is the root and slot 1 is
        // progressBar2, which gives the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.settings_card, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.imageView5, 5);
        sViewsWithIds.put(R.id.play_button, 6);
        sViewsWithIds.put(R.id.leader_button, 7);
        sViewsWithIds.put(R.id.profile_button, 8);
        sViewsWithIds.put(R.id.fl_banner, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameSelectScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public GameSelectScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, slot 0, which holds model.progressStatus.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[1]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough, because executeBindings tests mask 0x7.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11, the model, is the only one accepted. Any other id returns false.
        if (11 == variableId) {
            setModel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 marks a new model, so the next pass re-reads progressStatus from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgressStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelProgressStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelProgressStatus, int fieldId) {
        // fieldId 0 means the LiveData value changed. Bit 0x1 then re-runs the visibility update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        int progressStatusBooleanViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelProgressStatus = null;
        java.lang.Boolean progressStatusBoolean = null;
        boolean progressStatusBoolean1 = false;

        // Mask 0x7 matches a LiveData change (0x1), a new model (0x2) or a full invalidation
        // (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.progressStatus
                    modelProgressStatus = model.getProgressStatus();
                }
            // Registration is redone on each pass so observation follows the current model's
            // LiveData. A null source unregisters the old one.
            updateLiveDataRegistration(0, modelProgressStatus);


                if (modelProgressStatus != null) {
                    // read model.progressStatus.getValue()
                    progressStatusBoolean = modelProgressStatus.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.progressStatus.getValue())
                progressStatusBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(progressStatusBoolean);
            if((dirtyFlags & 0x7L) != 0) {
                if(progressStatusBoolean1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // A null model, LiveData or value unboxes to false, so the bar becomes GONE and takes
            // no layout space. For example, progressStatus holding true gives VISIBLE.
            progressStatusBooleanViewGONEViewVISIBLE = ((progressStatusBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same 0x7 mask, so visibility is written on every pass that re-read
            // it.
            this.progressBar2.setVisibility(progressStatusBooleanViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.progressStatus
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): progressStatus false
        flag 4 (0x10L): progressStatus true
    flag mapping end*/
}
