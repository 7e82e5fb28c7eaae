/*
 * Implements the progress binding: it shows progressBar2, which is also the layout's root, while
 * the model's progressStatus holds true, and sets it to GONE otherwise. setModel and a change to
 * the observed progressStatus each set a bit in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, re-registers the LiveData in slot 0 and applies
 * the visibility. invalidateAll sets 0x4, so the constructor's call makes the first pass run.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GameProgressBindingImpl extends GameProgressBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the only view is the root in slot 0.
        sViewsWithIds = null;
    }

    public GameProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the size of the bindings array, which holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public GameProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot, id 0, used for progressStatus.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[0]
            );
        this.progressBar2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which mask 0x7 includes.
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
        // 11 is the id setModel passes to notifyPropertyChanged. Any other id returns false and
        // changes nothing.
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
            // Bit 0x2 falls in mask 0x7, so a new model reruns the only block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgressStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelProgressStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelProgressStatus, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false and triggers no rebind.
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
            // Copying and clearing under the lock keeps bits that arrive during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelProgressStatusViewVISIBLEViewGONE = 0;
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        boolean modelProgressStatusBoolean_viewViewGONE_viewVISIBLE = false;
        java.lang.Boolean modelProgressStatusBoolean = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelProgressStatus = null;

        // 0x7 covers 0x1, 0x2 and 0x4, the bits set by the LiveData change, setModel and
        // invalidateAll. With a null model, LiveData or value, safeUnbox yields false and the bar
        // gets GONE.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.progressStatus
                    modelProgressStatus = model.getProgressStatus();
                }
                // Also called with null, so replacing the model with null drops the old observer
                // in slot 0.
                updateLiveDataRegistration(0, modelProgressStatus);


                if (modelProgressStatus != null) {
                    // read model.progressStatus.getValue()
                    modelProgressStatusBoolean = modelProgressStatus.getValue();
                }


                // read safeUnbox(model.progressStatus.getValue())
                modelProgressStatusBoolean_viewViewGONE_viewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressStatusBoolean);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelProgressStatusBoolean_viewViewGONE_viewVISIBLE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(model.progressStatus.getValue()) ? View.VISIBLE : View.GONE
                modelProgressStatusViewVISIBLEViewGONE = ((modelProgressStatusBoolean_viewViewGONE_viewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar2.setVisibility(modelProgressStatusViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.progressStatus
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): model.progressStatus.getValue() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.progressStatus.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
