/*
 * Binds a correct-answer screen to a GameViewModel, showing the last question result's score with
 * a leading plus sign and its total score as plain text. Setting the model, or a change in the
 * model's liveResult LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits under the object lock, re-reads the model, the LiveData and the
 * result, and writes both strings into the two text views. Views are looked up once at
 * construction through the id-to-slot table, and those slot indices decide which view each
 * superclass field receives.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public class GameCorrectAnswerBindingImpl extends GameCorrectAnswerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each layout id here maps to a slot in the bindings array. Slots 0 to 2 are absent
        // because they hold the root and the two text views that get bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_view, 3);
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.score_tv2, 6);
        sViewsWithIds.put(R.id.puan_tv, 7);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.message_test, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameCorrectAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 9 slots, one for each index from
        // 0 to 8 that is read in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public GameCorrectAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which executeBindings and
        // onFieldChange both use for the liveResult LiveData. bindings[1] becomes scoreTv and
        // bindings[2] becomes totalScoreTv, as the setTag calls below show.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags the layout gave the root and the bound views are cleared once the views are
        // mapped.
        this.mboundView0.setTag(null);
        this.scoreTv.setTag(null);
        this.totalScoreTv.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills both text views even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full invalidation, and executeBindings tests the mask 0x7.
                // So this bit alone makes the whole read chain run, with or without a model.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from any setModel call or LiveData change until executeBindings resets
        // mDirtyFlags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 11, the model, is handled. For example, setVariable(11, vm) calls setModel
     * and returns true, while setVariable(5, x) changes nothing and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // The field is assigned before the dirty bit is set and the rebind is requested, so any
        // pass that follows reads the new model. A null model is allowed.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners on this binding that property 11 has a new value.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observer slot 0 is the only one registered, so every other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLiveResult((androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveResult(androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> ModelLiveResult, int fieldId) {
        // A fieldId of 0 means the LiveData's value changed. Setting bit 0x1 and returning true
        // makes the base class request a rebind.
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
            // The flags are copied and zeroed together under the lock. A change that arrives while
            // binding sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxModelLiveResultTotalScore = 0;
        int androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScore = 0;
        com.sysabex.gollercepte.viewmodel.GameViewModel Model = mModel;
        androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> ModelLiveResult = null;
        com.sysabex.gaming.library.api.model.ws.response.QuestionResult ModelLiveResultGetValue = null;
        java.lang.String integerToStringAndroidxDatabindingViewDataBindingSafeUnboxTotalScore = null;
        java.lang.Integer totalScore = null;
        java.lang.Integer score = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScoreJavaLangStringJavaLangString = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScoreJavaLangString = null;

        // Any of the three bits, whether from a LiveData change, a model change or a full
        // invalidation, triggers the full read below.
        if ((dirtyFlags & 0x7L) != 0) {


                if (Model != null) {
                    // read Model.liveResult
                    ModelLiveResult = Model.getLiveResult();
                }
                // Points observer slot 0 at the current model's liveResult on every pass.
                // Observation of an earlier LiveData is dropped when the model or the LiveData
                // instance changes, and a null value unregisters it.
                updateLiveDataRegistration(0, ModelLiveResult);


                if (ModelLiveResult != null) {
                    // read Model.liveResult.getValue()
                    ModelLiveResultGetValue = ModelLiveResult.getValue();
                }


                // A null anywhere in the chain leaves the Integers null, and safeUnbox turns null
                // into 0. So with no model or no result the views show "+0" and "0". A result with
                // score 10 and total score 250 shows "+10" and "250".
                if (ModelLiveResultGetValue != null) {
                    // read Model.liveResult.getValue().totalScore
                    totalScore = ModelLiveResultGetValue.getTotalScore();
                    // read Model.liveResult.getValue().score
                    score = ModelLiveResultGetValue.getScore();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Model.liveResult.getValue().totalScore)
                androidxDatabindingViewDataBindingSafeUnboxModelLiveResultTotalScore = androidx.databinding.ViewDataBinding.safeUnbox(totalScore);
                // read androidx.databinding.ViewDataBinding.safeUnbox(Model.liveResult.getValue().score)
                androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScore = androidx.databinding.ViewDataBinding.safeUnbox(score);


                // read java.lang.Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(Model.liveResult.getValue().totalScore))
                integerToStringAndroidxDatabindingViewDataBindingSafeUnboxTotalScore = java.lang.Integer.toString(androidxDatabindingViewDataBindingSafeUnboxModelLiveResultTotalScore);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(Model.liveResult.getValue().score).toString()
                    androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScoreJavaLangString = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScore);

                // read ("+") + (androidx.databinding.ViewDataBinding.safeUnbox(Model.liveResult.getValue().score).toString())
                androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScoreJavaLangStringJavaLangString = ("+") + (androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScoreJavaLangString);

        }
        // Both texts are written only when a bit in the mask was dirty, using the strings computed
        // above.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreTv, androidxDatabindingViewDataBindingSafeUnboxModelLiveResultScoreJavaLangStringJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalScoreTv, integerToStringAndroidxDatabindingViewDataBindingSafeUnboxTotalScore);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model.liveResult
        flag 1 (0x2L): Model
        flag 2 (0x4L): null
    flag mapping end*/
}
