/*
 * Binds the wrong-answer take-over layout to a GameViewModel. It maps the layout's views into
 * slots of one bindings array, wires two included layouts as child bindings, and fills texts and
 * visibilities from the model and three of its LiveData fields. Changes arrive through setModel or
 * onFieldChange, each of which sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * then snapshots and clears those bits and updates only the views whose mask overlaps them. Both
 * child bindings receive the model, and they are invalidated, given the lifecycle owner, checked
 * for pending work and executed together with this binding.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

public class GameWrongAnswerTakeOver2BindingImpl extends GameWrongAnswerTakeOver2Binding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots match the size of the array that mapBindings fills. Slot 0, the root,
        // holds the game_progress include at slot 12, and slot 10 holds the game_state_progress
        // include at slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"game_progress"},
            new int[] {12},
            new int[] {R.layout.game_progress});
        sIncludes.setIncludes(10, 
            new String[] {"game_state_progress"},
            new int[] {11},
            new int[] {R.layout.game_state_progress});
        // Views that are only looked up by id and carry no bound expression get slots 13 to 16.
        // The constructor passes them to the superclass without resetting their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.score_image, 13);
        sViewsWithIds.put(R.id.imageView20, 14);
        sViewsWithIds.put(R.id.container2, 15);
        sViewsWithIds.put(R.id.textView31, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the game_progress include. It receives the model whenever bit 0x18 is
     * dirty and is executed at the end of each executeBindings.
     */
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameProgressBinding mboundView01;
    @NonNull
    public final android.widget.FrameLayout mboundView10;
    /**
     * Child binding for the game_state_progress include, which sits inside the FrameLayout at slot
     * 10.
     */
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameStateProgressBinding mboundView101;
    /**
     * Text view at slot 9 whose only bound property is visibility. It is shown while isFinished is
     * not true.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView9;

    public GameWrongAnswerTakeOver2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree into a 17-slot array, using the include and id
        // tables above, before the array constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public GameWrongAnswerTakeOver2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData observation slots used by updateLiveDataRegistration and
        // onFieldChange: 0 is the question count, 1 the result and 2 the finished flag.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            );
        // Each view that carries a bound expression has its tag reset to null once it is held in a
        // field. The views at slots 13 to 16 keep their tags.
        this.continueTv.setTag(null);
        this.imageBack.setTag(null);
        this.imageEndBottom.setTag(null);
        this.imageView11A.setTag(null);
        this.izleDevamEt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.weltato.sysabexGollerCepte.databinding.GameProgressBinding) bindings[12];
        // setContainedBinding links the child binding to this one as its container. The same is
        // done for the second include below.
        setContainedBinding(this.mboundView01);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView101 = (com.weltato.sysabexGollerCepte.databinding.GameStateProgressBinding) bindings[11];
        setContainedBinding(this.mboundView101);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.messageTest.setTag(null);
        this.textView21.setTag(null);
        this.textView24.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so every field above is assigned before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10, rather than OR-ing it in, replaces the all-ones start value. Bit
                // 0x10 lies in every mask tested in executeBindings (0x1f, 0x19, 0x1a, 0x18,
                // 0x1c), so the next pass recomputes every view.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so they rebind even when the model they hold has not
        // changed.
        mboundView101.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit or if either child reports its own.
        // The lock guards only this binding's flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView101.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11, the model, is accepted. Any other id stores nothing and returns
        // false, and a value of the wrong type fails the cast with a ClassCastException.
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
            // Bit 0x8 is in every executeBindings mask, so a new model refreshes every text, every
            // visibility and the children's model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView101.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. A true
        // result marks the change as one that needs a rebind, while unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLiveQuestionCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelLiveResult((androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult>) object, fieldId);
            case 2 :
                return onChangeModelIsFinished((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveQuestionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelLiveQuestionCount, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 0x1 then selects the
        // question-count text on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLiveResult(androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> ModelLiveResult, int fieldId) {
        // Bit 0x2 selects the question-number text on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFinished(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsFinished, int fieldId) {
        // Bit 0x4 selects the finished-dependent visibility updates on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A change that arrives while this
        // method runs sets fresh bits, so the next pass handles it instead of the change being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIsFinishedViewVISIBLEViewGONE = 0;
        com.sysabex.gaming.library.api.model.ws.response.QuestionResult modelLiveResultGetValue = null;
        java.lang.String modelLiveQuestionCountGetValueString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelLiveQuestionCount = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue = false;
        androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> modelLiveResult = null;
        java.lang.String modelWrongAnswerTitleJavaLangObjectNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsFinished = null;
        java.lang.String modelLiveResultGetValueQuestionJavaLangIntegerToString = null;
        int androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueViewVISIBLEViewGONE = 0;
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        java.lang.Boolean modelIsFinishedGetValue = null;
        java.lang.String modelWrongAnswerTitle = null;
        int modelLiveResultGetValueQuestion = 0;
        java.lang.Integer modelLiveQuestionCountGetValue1 = null;

        // 0x1f is the union of bits 0 to 4. When none of them is set, nothing is read from the
        // model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 covers the question count, a new model and invalidate-all.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (model != null) {
                        // read model.liveQuestionCount
                        modelLiveQuestionCount = model.getLiveQuestionCount();
                    }
                    // Registering on every pass keeps slot 0 observing whatever LiveData the model
                    // currently returns, including null when there is no model.
                    updateLiveDataRegistration(0, modelLiveQuestionCount);


                    if (modelLiveQuestionCount != null) {
                        // read model.liveQuestionCount.getValue()
                        modelLiveQuestionCountGetValue1 = modelLiveQuestionCount.getValue();
                    }
                    // read (" / ") + (model.liveQuestionCount.getValue())
                    modelLiveQuestionCountGetValueString = (" / ") + (modelLiveQuestionCountGetValue1);
            }
            // Mask 0x1a covers the result, a new model and invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.liveResult
                        modelLiveResult = model.getLiveResult();
                    }
                    updateLiveDataRegistration(1, modelLiveResult);


                    if (modelLiveResult != null) {
                        // read model.liveResult.getValue()
                        modelLiveResultGetValue = modelLiveResult.getValue();
                    }


                    if (modelLiveResultGetValue != null) {
                        // read model.liveResult.getValue().question
                        modelLiveResultGetValueQuestion = modelLiveResultGetValue.getQuestion();
                    }
                    // read java.lang.Integer.toString((model.liveResult.getValue().question) + (1))
                    modelLiveResultGetValueQuestionJavaLangIntegerToString = java.lang.Integer.toString(((modelLiveResultGetValueQuestion) + (1)));
            }
            // Mask 0x18 fires only for a new model or invalidate-all, because wrongAnswerTitle is
            // read through a plain getter with no observation. A null title stays null instead of
            // failing on toUpperCase.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (model != null) {
                        // read model.wrongAnswerTitle
                        modelWrongAnswerTitle = model.getWrongAnswerTitle();
                    }


                    // read model.wrongAnswerTitle.toUpperCase()
                    modelWrongAnswerTitleJavaLangObjectNull = (modelWrongAnswerTitle) != (null) ? modelWrongAnswerTitle.toUpperCase() : null;
            }
            // safeUnbox turns a null Boolean into false, so the views stay VISIBLE until
            // isFinished holds true, when they become GONE. Both visibility locals receive the
            // same value.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.isFinished
                        modelIsFinished = model.isFinished();
                    }
                    updateLiveDataRegistration(2, modelIsFinished);


                    if (modelIsFinished != null) {
                        // read model.isFinished.getValue()
                        modelIsFinishedGetValue = modelIsFinished.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isFinished.getValue())
                    androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsFinishedGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isFinished.getValue()) ? View.GONE : View.VISIBLE
                    androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueViewVISIBLEViewGONE = ((androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue) ? (View.GONE) : (View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isFinished.getValue()) ? View.GONE : View.VISIBLE
                    modelIsFinishedViewVISIBLEViewGONE = ((androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Every view in this block is shown or hidden together from the one isFinished value.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.continueTv.setVisibility(modelIsFinishedViewVISIBLEViewGONE);
            this.imageBack.setVisibility(modelIsFinishedViewVISIBLEViewGONE);
            this.imageEndBottom.setVisibility(androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueViewVISIBLEViewGONE);
            this.imageView11A.setVisibility(androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueViewVISIBLEViewGONE);
            this.izleDevamEt.setVisibility(androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(androidXDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueViewVISIBLEViewGONE);
        }
        // The children receive the model only for a new model or invalidate-all, not for LiveData
        // changes. The message shows the upper-cased title.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView01.setModel(model);
            this.mboundView101.setModel(model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTest, modelWrongAnswerTitleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, modelLiveQuestionCountGetValueString);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, modelLiveResultGetValueQuestionJavaLangIntegerToString);
        }
        // The children execute after this pass has handed them the model, so a new model reaches
        // their views in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView101);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.liveQuestionCount
        flag 1 (0x2L): model.liveResult
        flag 2 (0x4L): model.isFinished
        flag 3 (0x8L): model
        flag 4 (0x10L): null
        flag 5 (0x20L): model.isFinished ? View.GONE : View.VISIBLE
        flag 6 (0x40L): model.isFinished ? View.GONE : View.VISIBLE
    flag mapping end*/
}
