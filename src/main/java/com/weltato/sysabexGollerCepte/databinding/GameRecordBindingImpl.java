/*
 * Drives the game record screen. It shows the score, correct count and wrong count from the
 * model's live quiz state, loads the profile's rosetta image into imageView17, and routes three
 * clicks to the GameViewModel. Two LiveData sources are watched in local slots 0 and 1. Their
 * change callbacks, the setters and invalidateAll each set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, re-reads only the groups whose masks match,
 * re-registers the LiveData sources and writes the views.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public class GameRecordBindingImpl extends GameRecordBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 8 to 13. Slots 0 to 7 hold the root and the
        // seven views whose tags the constructor clears, which gives the 14 passed to mapBindings.
        sViewsWithIds.put(R.id.textView32, 8);
        sViewsWithIds.put(R.id.imageView12, 9);
        sViewsWithIds.put(R.id.imageView13, 10);
        sViewsWithIds.put(R.id.textView30, 11);
        sViewsWithIds.put(R.id.textView28, 12);
        sViewsWithIds.put(R.id.textView23, 13);
    }
    /**
     * Each callback wraps this binding together with a source id that _internalCallbackOnClick
     * switches on. mCallback12 carries id 1, mCallback13 id 2 and mCallback14 id 3.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    /**
     * Holds the root layout from slot 0, because the base class has no field for it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;

    public GameRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public GameRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local observable fields: slot 0 for model.liveQuizState and slot 1 for
        // profile.rosettaImage, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.container3.setTag(null);
        this.imageView14.setTag(null);
        this.imageView15.setTag(null);
        this.imageView17.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView25.setTag(null);
        this.textView26.setTag(null);
        this.textView27.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 2);
        // All three listeners are created before invalidateAll requests the first pass, and that
        // pass attaches them.
        mCallback14 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10. Every mask tested in executeBindings (0x15, 0x1a and 0x10)
                // includes this bit, so a full invalidation refreshes the texts, the image and the
                // click listeners.
                mDirtyFlags = 0x10L;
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
        // Variable id 11 is the model and id 13 is the profile, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false.
        if (11 == variableId) {
            setModel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
        }
        else if (13 == variableId) {
            setProfile((com.sysabex.gollercepte.viewmodel.GameProfileViewModel) variable);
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
            // Bit 0x4 falls in mask 0x15, so a new model re-reads liveQuizState and the three
            // counters but leaves the image alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setProfile(@Nullable com.sysabex.gollercepte.viewmodel.GameProfileViewModel Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            // Bit 0x8 falls in mask 0x1a, so a new profile re-reads only the rosetta image.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when a registered LiveData emits. Returning true makes the base class request a
        // rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLiveQuizState((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.Quizdata>) object, fieldId);
            case 1 :
                return onChangeProfileRosettaImage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLiveQuizState(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.Quizdata> ModelLiveQuizState, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports. Bit 0x1 then re-runs the 0x15
        // group on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileRosettaImage(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileRosettaImage, int fieldId) {
        // The same rule as slot 0 applies, but bit 0x2 re-runs only the 0x1a image group.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        java.lang.Integer modelLiveQuizStateTotalWrongAnswer = null;
        int safeUnboxModelLiveQuizStateTotalWrongAnswer = 0;
        java.lang.String integerToStringModelLiveQuizStateTotalWrongAnswer = null;
        java.lang.String integerToStringModelLiveQuizStateTotalScore = null;
        java.lang.Integer modelLiveQuizStateTotalScore = null;
        int safeUnboxModelLiveQuizStateTotalScore = 0;
        java.lang.String integerToStringModelLiveQuizStateTotalCorrectAnswer = null;
        androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.game.Quizdata> modelLiveQuizState = null;
        java.lang.Integer modelLiveQuizStateTotalCorrectAnswer = null;
        int safeUnboxModelLiveQuizStateTotalCorrectAnswer = 0;
        com.sysabex.gollercepte.viewmodel.GameProfileViewModel profile = mProfile;
        java.lang.String profileRosettaImage = null;
        com.sysabex.gollercepte.data.game.Quizdata modelLiveQuizStateValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> profileRosettaImage1 = null;

        // Mask 0x15 matches a liveQuizState change (0x1), a replaced model (0x4) or a full
        // invalidation (0x10).
        if ((dirtyFlags & 0x15L) != 0) {


                if (model != null) {
                    // read model.liveQuizState
                    modelLiveQuizState = model.getLiveQuizState();
                }
            // Registration is redone on each pass, so the binding observes whatever LiveData the
            // current model returns. Passing null drops the old registration.
            updateLiveDataRegistration(0, modelLiveQuizState);


                if (modelLiveQuizState != null) {
                    // read model.liveQuizState.getValue()
                    modelLiveQuizStateValue = modelLiveQuizState.getValue();
                }


                // If the model, the LiveData or its value is missing, the counters stay null.
                // safeUnbox turns each null into 0, so for a value with totalScore null and
                // totalCorrectAnswer 7 the texts show "0" and "7".
                if (modelLiveQuizStateValue != null) {
                    // read model.liveQuizState.getValue().getTotalWrongAnswer()
                    modelLiveQuizStateTotalWrongAnswer = modelLiveQuizStateValue.getTotalWrongAnswer();
                    // read model.liveQuizState.getValue().getTotalScore()
                    modelLiveQuizStateTotalScore = modelLiveQuizStateValue.getTotalScore();
                    // read model.liveQuizState.getValue().getTotalCorrectAnswer()
                    modelLiveQuizStateTotalCorrectAnswer = modelLiveQuizStateValue.getTotalCorrectAnswer();
                }


                // read ViewDataBinding.safeUnbox(model.liveQuizState.getValue().getTotalWrongAnswer())
                safeUnboxModelLiveQuizStateTotalWrongAnswer = androidx.databinding.ViewDataBinding.safeUnbox(modelLiveQuizStateTotalWrongAnswer);
                // read ViewDataBinding.safeUnbox(model.liveQuizState.getValue().getTotalScore())
                safeUnboxModelLiveQuizStateTotalScore = androidx.databinding.ViewDataBinding.safeUnbox(modelLiveQuizStateTotalScore);
                // read ViewDataBinding.safeUnbox(model.liveQuizState.getValue().getTotalCorrectAnswer())
                safeUnboxModelLiveQuizStateTotalCorrectAnswer = androidx.databinding.ViewDataBinding.safeUnbox(modelLiveQuizStateTotalCorrectAnswer);


                // read Integer.toString(ViewDataBinding.safeUnbox(model.liveQuizState.getValue().getTotalWrongAnswer()))
                integerToStringModelLiveQuizStateTotalWrongAnswer = java.lang.Integer.toString(safeUnboxModelLiveQuizStateTotalWrongAnswer);
                // read Integer.toString(ViewDataBinding.safeUnbox(model.liveQuizState.getValue().getTotalScore()))
                integerToStringModelLiveQuizStateTotalScore = java.lang.Integer.toString(safeUnboxModelLiveQuizStateTotalScore);
                // read Integer.toString(ViewDataBinding.safeUnbox(model.liveQuizState.getValue().getTotalCorrectAnswer()))
                integerToStringModelLiveQuizStateTotalCorrectAnswer = java.lang.Integer.toString(safeUnboxModelLiveQuizStateTotalCorrectAnswer);
        }
        // Mask 0x1a matches a rosettaImage change (0x2), a replaced profile (0x8) or a full
        // invalidation (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {


                if (profile != null) {
                    // read profile.rosettaImage
                    profileRosettaImage1 = profile.getRosettaImage();
                }
            // Re-registering slot 1 here makes observation follow the current profile's LiveData.
            // A null profile unregisters the old one.
            updateLiveDataRegistration(1, profileRosettaImage1);


                if (profileRosettaImage1 != null) {
                    // read profile.rosettaImage.getValue()
                    profileRosettaImage = profileRosettaImage1.getValue();
                }
        }
        // Listeners are attached only on a full invalidation. Because the handlers read mModel at
        // click time, replacing the model needs no re-attachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.container3.setOnClickListener(mCallback12);
            this.imageView14.setOnClickListener(mCallback13);
            this.imageView15.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The image string may be null here, and it is passed along with a null Integer as the
            // third argument.
            com.sysabex.utils.GameExtensions.glideUrl(this.imageView17, profileRosettaImage, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // textView25 gets the score, textView26 the correct answers and textView27 the wrong
            // answers, each formatted with Integer.toString.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, integerToStringModelLiveQuizStateTotalScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView26, integerToStringModelLiveQuizStateTotalCorrectAnswer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView27, integerToStringModelLiveQuizStateTotalWrongAnswer);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each wrapper in the constructor. The clicked view argument
        // is not used.
        switch(sourceId) {
            case 1: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;



                // With no model set, a click does nothing instead of throwing.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // A click on container3 passes R.id.game_select to model.navigateToDirect.
                    model.navigateToDirect(R.id.game_select);
                }
                break;
            }
            case 2: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // A click on imageView14 calls model.newGameClick.
                    model.newGameClick();
                }
                break;
            }
            case 3: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // A click on imageView15 passes R.id.leaderBoardFragment to
                    // model.navigateToDirect.
                    model.navigateToDirect(R.id.leaderBoardFragment);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.liveQuizState
        flag 1 (0x2L): profile.rosettaImage
        flag 2 (0x4L): model
        flag 3 (0x8L): profile
        flag 4 (0x10L): null
    flag mapping end*/
}
