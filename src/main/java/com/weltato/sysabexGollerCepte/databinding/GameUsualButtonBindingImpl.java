/*
 * Concrete binding for game_usual_button. It copies the title, back and left values of the model's
 * dialog LiveData into the continue text and the two images, and routes clicks on imageBack to the
 * model's onContinueGame. Dirty bits record the source of each change: dialog data 0x1, model 0x2,
 * full invalidate 0x4. executeBindings snapshots them, re-reads the LiveData when any bit is set,
 * and attaches the click listener only on a full pass. Observer slot 0 carries LiveData changes
 * back through onFieldChange.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GameUsualButtonBindingImpl extends GameUsualButtonBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback7;

    public GameUsualButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public GameUsualButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot is reserved for the dialog LiveData. bindings[1] is imageBack, [2] is
        // continueTv and [3] is imageEndBottom, with the root at [0].
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.continueTv.setTag(null);
        this.imageBack.setTag(null);
        this.imageEndBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 11 is the only variable handled, matching the id setModel passes to
        // notifyPropertyChanged.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelLiveDailogData((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveDailogData(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData> ModelLiveDailogData, int fieldId) {
        // Only field id 0 marks the dialog data dirty; other ids return false and schedule
        // nothing.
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
            // Clearing under the lock means that bits set during the pass survive and cause
            // another pass.
            mDirtyFlags = 0;
        }
        int modelLiveDailogDataGetValueBack = 0;
        com.sysabex.gollercepte.data.game.GameDialogData modelLiveDailogDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData> modelLiveDailogData = null;
        java.lang.String modelLiveDailogDataGetValueTitle = null;
        int modelLiveDailogDataGetValueLeft = 0;
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;

        // 0x7 covers every bit, so any change re-reads the whole dialog data and rewrites all
        // three views together.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.liveDailogData
                    modelLiveDailogData = model.getLiveDailogData();
                }
                updateLiveDataRegistration(0, modelLiveDailogData);


                if (modelLiveDailogData != null) {
                    // read model.liveDailogData.getValue()
                    modelLiveDailogDataGetValue = modelLiveDailogData.getValue();
                }


                // With no model or no dialog value, the title stays null and back and left stay 0,
                // and those defaults are still written to the views.
                if (modelLiveDailogDataGetValue != null) {
                    // read model.liveDailogData.getValue().back
                    modelLiveDailogDataGetValueBack = modelLiveDailogDataGetValue.getBack();
                    // read model.liveDailogData.getValue().title
                    modelLiveDailogDataGetValueTitle = modelLiveDailogDataGetValue.getTitle();
                    // read model.liveDailogData.getValue().left
                    modelLiveDailogDataGetValueLeft = modelLiveDailogDataGetValue.getLeft();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueTv, modelLiveDailogDataGetValueTitle);
            com.sysabex.utils.GameExtensions.set(this.imageBack, modelLiveDailogDataGetValueBack);
            com.sysabex.utils.GameExtensions.set(this.imageEndBottom, modelLiveDailogDataGetValueLeft);
        }
        // The listener never depends on the model, so it is attached only on the full-invalidate
        // pass; later model changes still take effect because the click reads mModel at that
        // moment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageBack.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;



        // The model is read when the click happens, not when the views are bound, so a click
        // before any model is set does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.onContinueGame();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.liveDailogData
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
