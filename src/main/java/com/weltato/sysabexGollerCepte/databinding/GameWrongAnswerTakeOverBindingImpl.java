/*
 * Binds the wrong-answer take-over screen to a GameViewModel. It maps fourteen view slots from the
 * inflated layout, including two child bindings for game_progress and game_state_progress, and
 * tracks pending work in a bit set of dirty flags. setModel, LiveData changes routed through
 * onFieldChange, and invalidateAll each set bits and request a rebind. executeBindings later
 * snapshots and clears those bits, reads only the model properties whose bits are set, and writes
 * text, images, visibility and click listeners. Three click callbacks share one dispatcher that
 * forwards to model actions, and both child bindings receive the same model, lifecycle owner and
 * invalidation.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

/**
 * Implements the callback Listener so the three OnClickListener instances built in the constructor
 * route every click back into _internalCallbackOnClick, tagged with their source id.
 */
public class GameWrongAnswerTakeOverBindingImpl extends GameWrongAnswerTakeOverBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count of 14 matches the array mapBindings fills in the constructor. The root in
        // slot 0 includes game_progress into slot 11, and the FrameLayout in slot 9 includes
        // game_state_progress into slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"game_progress"},
            new int[] {11},
            new int[] {R.layout.game_progress});
        sIncludes.setIncludes(9, 
            new String[] {"game_state_progress"},
            new int[] {10},
            new int[] {R.layout.game_state_progress});
        // score_image and textView31 are located by view id rather than by binding tag and land in
        // slots 12 and 13, which the base class receives as an image view and a text view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.score_image, 12);
        sViewsWithIds.put(R.id.textView31, 13);
    }
    // views
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the included game_progress layout; it shares this binding's model,
     * lifecycle owner, invalidation and binding pass.
     */
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameProgressBinding mboundView01;
    @NonNull
    public final android.widget.FrameLayout mboundView9;
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameStateProgressBinding mboundView91;
    /**
     * Click handlers: mCallback8 carries source id 1, mCallback9 id 2 and mCallback10 id 3, which
     * _internalCallbackOnClick maps to checkRewarded, newGameClick and quitGame.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;

    public GameWrongAnswerTakeOverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 14-slot array using sIncludes and
        // sViewsWithIds; the second constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public GameWrongAnswerTakeOverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed here is the number of LiveData fields this binding observes, matching
        // registration ids 0 to 3 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        // Views found through layout tags have their tags cleared once stored; the id-located
        // slots 12 and 13 are left alone.
        this.container2.setTag(null);
        this.continueTv.setTag(null);
        this.imageView10.setTag(null);
        this.imageView11.setTag(null);
        this.imageView20.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.weltato.sysabexGollerCepte.databinding.GameProgressBinding) bindings[11];
        // Links the included binding to this one as its container; the same is done for the second
        // include below.
        setContainedBinding(this.mboundView01);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (com.weltato.sysabexGollerCepte.databinding.GameStateProgressBinding) bindings[10];
        setContainedBinding(this.mboundView91);
        this.messageTest.setTag(null);
        this.textView21.setTag(null);
        this.textView24.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 2);
        // Runs last so the listeners and child bindings exist before the first full pass; it also
        // replaces the all-ones starting value of mDirtyFlags with just the invalidate-all bit
        // 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because bit 0x20 falls inside every mask
                // executeBindings tests, so a full pass refreshes everything anyway.
                mDirtyFlags = 0x20L;
        }
        // Child bindings are invalidated too, so a full refresh of this screen also refreshes the
        // included progress views.
        mboundView91.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any own dirty bit is set or if either child binding has pending
            // work; the lock only guards the read of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView91.hasPendingBindings()) {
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
        // Only variable id 11, the same id setModel notifies with, is accepted; any other id
        // returns false so the caller knows this layout has no such variable.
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
            // Bit 0x10 is part of every model-dependent mask in executeBindings, so swapping the
            // model re-reads all four LiveData properties, the title and the child models on the
            // next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both child bindings so their LiveData observers follow the
        // same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateLiveDataRegistration: 0 question
        // count, 1 result, 2 dialog data, 3 isFinished. Each handler sets the matching bit 0x1,
        // 0x2, 0x4 or 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLiveQuestionCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelLiveResult((androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult>) object, fieldId);
            case 2 :
                return onChangeModelLiveDailogData((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData>) object, fieldId);
            case 3 :
                return onChangeModelIsFinished((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveQuestionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelLiveQuestionCount, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, telling the base class a rebind is needed;
        // any other fieldId is ignored.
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
    private boolean onChangeModelLiveDailogData(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData> ModelLiveDailogData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFinished(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsFinished, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String modelLiveQuestionCountGetValueAndroidxDatabindingViewDataBindingSafeUnboxJavaLangStringJavaLangObjecModelLiveQuestionCountInt0 = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedInt0 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueInt0 = 0;
        com.sysabex.gollercepte.data.game.GameDialogData modelLiveDailogDataGetValue = null;
        java.lang.Boolean modelIsFinishedGetValue = null;
        java.lang.String stringValueOfModelLiveResultGetValueGetQuestionPlusOne = null;
        int modelLiveDailogDataGetLeft = 0;
        int modelLiveDailogDataGetBack = 0;
        com.sysabex.gaming.library.api.model.ws.response.QuestionResult modelLiveResultGetValue = null;
        int modelLiveResultGetValueGetQuestion = 0;
        java.lang.Integer modelLiveQuestionCountGetValue = null;
        java.lang.String modelLiveDailogDataGetTitle = null;
        int modelLiveResultGetValueGetQuestionPlusOne = 0;
        androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.QuestionResult> modelLiveResult = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue = false;
        java.lang.String modelWrongAnswerTitleUpperCase = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelLiveQuestionCount = null;
        java.lang.String modelWrongAnswerTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsFinished = null;
        androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.GameDialogData> modelLiveDailogData = null;

        // Snapshot and clear under the lock, so a change arriving while views are being written
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so every step of this pass sees the same instance,
        // even if setModel is called meanwhile.
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;

        // Mask 0x3f decides whether any model data must be read. Each block below tests its own
        // LiveData bit together with 0x10 (model) and 0x20 (invalidate all), for example 0x31 for
        // the question count.
        if ((dirtyFlags & 0x3fL) != 0) {
            // read model.liveQuestionCount

            if ((dirtyFlags & 0x31L) != 0) {
                    if (model != null) {
                        // read model.liveQuestionCount
                        modelLiveQuestionCount = model.getLiveQuestionCount();
                    }
                    // Registering under id 0 routes later value changes to
                    // onChangeModelLiveQuestionCount; the call is made whether or not a model is
                    // present.
                    updateLiveDataRegistration(0, modelLiveQuestionCount);


                    if (modelLiveQuestionCount != null) {
                        // read model.liveQuestionCount.getValue()
                        modelLiveQuestionCountGetValue = modelLiveQuestionCount.getValue();
                    }

                    // Builds the suffix shown after the question number: a count of 10 gives " /
                    // 10". With no model or no value, String.valueOf yields " / null".
                    modelLiveQuestionCountGetValueAndroidxDatabindingViewDataBindingSafeUnboxJavaLangStringJavaLangObjecModelLiveQuestionCountInt0 = (" / " + java.lang.String.valueOf(modelLiveQuestionCountGetValue));
            }
            // read model.liveResult
            if ((dirtyFlags & 0x32L) != 0) {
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
                        // read model.liveResult.getValue().getQuestion()
                        modelLiveResultGetValueGetQuestion = modelLiveResultGetValue.getQuestion();
                    }

                    // The question is shown one-based: a result whose question is 0 displays "1",
                    // and with no result the default 0 also displays "1".
                    modelLiveResultGetValueGetQuestionPlusOne = ((modelLiveResultGetValueGetQuestion) + (1));

                    stringValueOfModelLiveResultGetValueGetQuestionPlusOne = java.lang.Integer.toString(modelLiveResultGetValueGetQuestionPlusOne);
            }
            // read model.wrongAnswerTitle.toUpperCase()
            if ((dirtyFlags & 0x30L) != 0) {
                    if (model != null) {
                        // read model.wrongAnswerTitle
                        modelWrongAnswerTitle = model.getWrongAnswerTitle();
                    }


                    // A null title leaves the upper-cased text null, and that null is what
                    // messageTest receives below.
                    if (modelWrongAnswerTitle != null) {
                        // read model.wrongAnswerTitle.toUpperCase()
                        modelWrongAnswerTitleUpperCase = modelWrongAnswerTitle.toUpperCase();
                    }
            }
            // read model.liveDailogData

            if ((dirtyFlags & 0x34L) != 0) {
                    if (model != null) {
                        // read model.liveDailogData
                        modelLiveDailogData = model.getLiveDailogData();
                    }
                    updateLiveDataRegistration(2, modelLiveDailogData);


                    if (modelLiveDailogData != null) {
                        // read model.liveDailogData.getValue()
                        modelLiveDailogDataGetValue = modelLiveDailogData.getValue();
                    }


                    // With no dialog data, left and back stay 0 and the title stays null, and
                    // those defaults are still written to the views below.
                    if (modelLiveDailogDataGetValue != null) {
                        // read model.liveDailogData.getValue().getLeft()
                        modelLiveDailogDataGetLeft = modelLiveDailogDataGetValue.getLeft();
                        // read model.liveDailogData.getValue().getTitle()
                        modelLiveDailogDataGetTitle = modelLiveDailogDataGetValue.getTitle();
                        // read model.liveDailogData.getValue().getBack()
                        modelLiveDailogDataGetBack = modelLiveDailogDataGetValue.getBack();
                    }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(model.isFinished.getValue())
            if ((dirtyFlags & 0x38L) != 0) {
                    if (model != null) {
                        // read model.isFinished
                        modelIsFinished = model.isFinished();
                    }
                    updateLiveDataRegistration(3, modelIsFinished);


                    if (modelIsFinished != null) {
                        // read model.isFinished.getValue()
                        modelIsFinishedGetValue = modelIsFinished.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing model or value
                    // counts as not finished.
                    androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsFinishedGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // 8 and 0 are View.GONE and View.VISIBLE: when finished, continueTv,
                    // imageView10 and imageView11 are hidden; otherwise they are shown.
                    androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedInt0 = androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue ? 8 : 0;
                    androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueInt0 = androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValue ? 8 : 0;
            }
        }
        // Click listeners are attached only on a full invalidation (bit 0x20), because the
        // callbacks read mModel at click time and need no update when the model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.container2.setOnClickListener(mCallback10);
            this.imageView10.setOnClickListener(mCallback8);
            this.imageView20.setOnClickListener(mCallback9);
        }
        // Dialog data feeds the continue text and two images through GameExtensions.set, with the
        // back value going to imageView10 and left going to imageView11.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueTv, modelLiveDailogDataGetTitle);
            com.sysabex.utils.GameExtensions.set(this.imageView10, modelLiveDailogDataGetBack);
            com.sysabex.utils.GameExtensions.set(this.imageView11, modelLiveDailogDataGetLeft);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.continueTv.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedInt0);
            this.imageView10.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueInt0);
            this.imageView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelIsFinishedGetValueInt0);
        }
        // Child bindings get the model here and are executed at the end of this pass, after the
        // parent's own views are written.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView01.setModel(model);
            this.mboundView91.setModel(model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTest, modelWrongAnswerTitleUpperCase);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, modelLiveQuestionCountGetValueAndroidxDatabindingViewDataBindingSafeUnboxJavaLangStringJavaLangObjecModelLiveQuestionCountInt0);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, stringValueOfModelLiveResultGetValueGetQuestionPlusOne);
        }
        // Pending child work runs inside this pass, so both included layouts are current when
        // executeBindings returns.
        executeBindingsOn(mboundView91);
        executeBindingsOn(mboundView01);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety

        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;


        // Reads mModel once at click time; with no model every click is dropped without effect.
        boolean modelNotNull = false;
        // model != null




        modelNotNull = (model) != (null);
        // Source ids follow the callbacks built in the constructor: 1 from imageView10 calls
        // checkRewarded, 2 from imageView20 calls newGameClick, and 3 from container2 calls
        // quitGame; any other id does nothing.
        switch(sourceId) {
            case 1: {

                if (modelNotNull) {
                    model.checkRewarded();
                }
                break;
            }
            case 3: {

                if (modelNotNull) {
                    model.quitGame();
                }
                break;
            }
            case 2: {

                if (modelNotNull) {
                    model.newGameClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.liveQuestionCount
        flag 1 (0x2L): model.liveResult
        flag 2 (0x4L): model.liveDailogData
        flag 3 (0x8L): model.isFinished
        flag 4 (0x10L): model
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(model.isFinished.getValue()) is false
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(model.isFinished.getValue()) is true
    flag mapping end*/
}
