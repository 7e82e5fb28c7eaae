/*
 * Implements GameContinueDialogBinding. It shows the message held in the view model's dialog
 * LiveData, hands the same model to a nested GameUsualButtonBinding inside okButton, and sends
 * taps on imageView20 to newGameClick. The LiveData is observed as local field 0, so a new dialog
 * value sets dirty bit 0x1 and requests a rebind without any setter call. Bit 0x2 marks a replaced
 * model and 0x4 a full rebind. executeBindings takes and clears these bits under the lock and
 * updates only the affected views. The nested binding is invalidated, given the lifecycle owner,
 * checked for pending work and executed along with this one.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

public class GameContinueDialogBindingImpl extends GameContinueDialogBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 3 (okButton) contains one include of game_usual_button, whose binding
        // goes into slot 4. The 9 is the total slot count, matching mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, 
            new String[] {"game_usual_button"},
            new int[] {4},
            new int[] {com.weltato.sysabexGollerCepte.R.layout.game_usual_button});
        // Slots 5 to 8 are found by id. Slots 0 to 3 are found by tag, which the constructor then
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView2, 5);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.g_title, 6);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.back2, 7);
        sViewsWithIds.put(R.id.guideline8, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * Binding of the included button layout. invalidateAll, hasPendingBindings, setLifecycleOwner
     * and executeBindings all pass through to it.
     */
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameUsualButtonBinding mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback15;

    public GameContinueDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public GameContinueDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the dialog LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            );
        this.dMessage.setTag(null);
        this.imageView20.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.weltato.sysabexGollerCepte.databinding.GameUsualButtonBinding) bindings[4];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView3);
        this.okButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone still drives every step, since executeBindings masks with 0x7, 0x4 and
                // 0x6.
                mDirtyFlags = 0x4L;
        }
        // The included binding has its own dirty flags, so it needs its own full invalidation.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included button also counts as pending here.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the variable id that setModel announces; other ids return false.
        if (11 == variableId) {
            setModel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only the model bit. The message and the nested model are refreshed, but the
            // listener is not reattached, since 0x2 & 0x4 = 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included button binding uses the same lifecycle owner as this one.
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the dialog LiveData registered in executeBindings, which
                // is why this cast holds.
                return onChangeModelLiveDailogData((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveDailogData(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData> ModelLiveDailogData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Any other id returns false, and no
        // rebind is requested.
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
        com.sysabex.gollercepte.data.game.GameDialogData modelLiveDailogDataGetValue = null;
        java.lang.String modelLiveDailogDataMessage = null;
        androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData> modelLiveDailogData = null;
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;

        // Any of the three bits can change the message: a new model, a new LiveData value or a
        // full rebind.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (model != null) {
                        // read model.liveDailogData
                        modelLiveDailogData = model.getLiveDailogData();
                    }
                    // Slot 0 is re-registered on every pass, even with null, so replacing the
                    // model moves the observation to the new model's LiveData. Value changes then
                    // arrive in onFieldChange.
                    updateLiveDataRegistration(0, modelLiveDailogData);


                    if (modelLiveDailogData != null) {
                        // read model.liveDailogData.getValue()
                        modelLiveDailogDataGetValue = modelLiveDailogData.getValue();
                    }


                    // A missing model, LiveData or value leaves the message null, and null is what
                    // dMessage is given.
                    if (modelLiveDailogDataGetValue != null) {
                        // read model.liveDailogData.getValue().message
                        modelLiveDailogDataMessage = modelLiveDailogDataGetValue.getMessage();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dMessage, modelLiveDailogDataMessage);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView20.setOnClickListener(mCallback15);
        }
        // 0x6 covers a model change or a full rebind but not a LiveData update (0x1), because the
        // nested binding takes the model object, not the dialog value.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView3.setModel(model);
        }
        // Runs after the nested setModel, so the included button sees the new model in this same
        // pass.
        executeBindingsOn(mboundView3);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time; with no model, the tap is ignored.
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.newGameClick();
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
