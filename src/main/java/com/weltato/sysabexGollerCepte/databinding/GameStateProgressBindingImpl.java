/*
 * Concrete binding for game_state_progress that drives the ProgressBar from two LiveData values of
 * the model. The question count sets the maximum, and the current result's question index plus one
 * sets the progress. Each change source sets one bit in mDirtyFlags: count 0x1, result 0x2, model
 * 0x4, full invalidate 0x8. executeBindings snapshots and clears those bits, re-reads only the
 * affected LiveData and pushes only the changed properties, while observer slots 0 and 1 carry
 * LiveData changes back through onFieldChange.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GameStateProgressBindingImpl extends GameStateProgressBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public GameStateProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public GameStateProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observer slots used by updateLiveDataRegistration; the
        // ProgressBar is bindings[0] and is itself the root.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[0]
            );
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 forces both the max branch and the progress branch, since each mask below
                // includes it.
                mDirtyFlags = 0x8L;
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
        // Only id 11 is handled, the same id setModel reports through notifyPropertyChanged; any
        // other id returns false and is ignored.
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
            // A new model invalidates both LiveData reads, since 0x4 is in both the 0xd mask and
            // the 0xe mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the question count
        // and 1 for the result. A true return lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLiveQuestionCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelLiveResult((androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveQuestionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelLiveQuestionCount, int fieldId) {
        // Only field id 0 marks the count dirty; any other id leaves the flags untouched and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLiveResult(androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> ModelLiveResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while the views update
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer modelLiveQuestionCountGetValue = null;
        int modelLiveQuestionCountGetValueUnboxModelLiveResultGetQuestion7 = 0;
        com.sysabex.gaming.library.api.model.ws.response.QuestionResult modelLiveResultGetValue1 = null;
        int modelLiveQuestionCountGetValueUnbox = 0;
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> modelLiveResult = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelLiveQuestionCount = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, so the count is re-read when the count LiveData fires, when
            // the model is replaced, or when everything is invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.liveQuestionCount
                        modelLiveQuestionCount = model.getLiveQuestionCount();
                    }
                    // Registering slot 0 observes the current LiveData and drops the previous one;
                    // with a null model, null is passed and the slot is left unobserved.
                    updateLiveDataRegistration(0, modelLiveQuestionCount);


                // safeUnbox turns a null count into 0, so with no model or no value the maximum
                // becomes 0.
                if (modelLiveQuestionCount != null) {
                    // read model.liveQuestionCount.getValue()
                    modelLiveQuestionCountGetValue = modelLiveQuestionCount.getValue();
                }


                    // read ViewDataBinding.safeUnbox(model.liveQuestionCount.getValue())
                    modelLiveQuestionCountGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelLiveQuestionCountGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.liveResult
                        modelLiveResult = model.getLiveResult();
                    }
                    updateLiveDataRegistration(1, modelLiveResult);


                if (modelLiveResult != null) {
                    // read model.liveResult.getValue()
                    modelLiveResultGetValue1 = modelLiveResult.getValue();
                }


                // With no result, the question index stays 0 and the progress below becomes 1; a
                // result at question 4 gives progress 5.
                if (modelLiveResultGetValue1 != null) {
                    // read model.liveResult.getValue().getQuestion()
                    modelLiveQuestionCountGetValueUnboxModelLiveResultGetQuestion7 = modelLiveResultGetValue1.getQuestion();
                }


                // read (model.liveResult.getValue().getQuestion()) + (1)
                modelLiveQuestionCountGetValueUnboxModelLiveResultGetQuestion7 = (modelLiveQuestionCountGetValueUnboxModelLiveResultGetQuestion7) + (1);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs only when a count-related bit was set, so a change to the result alone leaves
            // the maximum untouched.
            this.progressBar.setMax(modelLiveQuestionCountGetValueUnbox);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setProgress(modelLiveQuestionCountGetValueUnboxModelLiveResultGetQuestion7);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.liveQuestionCount
        flag 1 (0x2L): model.liveResult
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
