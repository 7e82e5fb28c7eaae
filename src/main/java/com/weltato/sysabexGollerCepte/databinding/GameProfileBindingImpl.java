/*
 * Implements the profile binding, pushing values from a GameProfileViewModel and a GameViewModel
 * into the layout's views and sending close-button clicks to the view model. Each setter or
 * observed LiveData change ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the object lock and refreshes only the view groups whose masks
 * match. Three LiveData slots are watched: 0 for the score, 1 for the rosetta image and 2 for the
 * progress status. Each slot is re-registered on every pass that reads it, so a replaced profile
 * or view model is followed. invalidateAll sets 0x20, which every update mask includes, so the
 * first pass fills all views.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

public class GameProfileBindingImpl extends GameProfileBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 23 of the bindings array for views reached by id. For
        // example, R.id.guideline goes to slot 23, which the constructor casts to the guideline
        // field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v, 11);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.back, 12);
        sViewsWithIds.put(R.id.guideline4, 13);
        sViewsWithIds.put(R.id.guideline5, 14);
        sViewsWithIds.put(R.id.textView22, 15);
        sViewsWithIds.put(R.id.tv1, 16);
        sViewsWithIds.put(R.id.tv2, 17);
        sViewsWithIds.put(R.id.tv3, 18);
        sViewsWithIds.put(R.id.tv4, 19);
        sViewsWithIds.put(R.id.tv6, 20);
        sViewsWithIds.put(R.id.tv7, 21);
        sViewsWithIds.put(R.id.tv5, 22);
        sViewsWithIds.put(R.id.guideline, 23);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener object for the close button. It routes clicks to _internalCallbackOnClick with
     * source id 1.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public GameProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, covering slots 0 to 23 used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public GameProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots, matching ids 0 to 2 in onFieldChange and
        // updateLiveDataRegistration. The casts pair each slot with a base-class parameter by
        // position, so slot 12 becomes back and slot 9 becomes cardd.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[11]
            );
        // Slots 0 to 10 hold the views that receive bound values, and their tags are cleared here.
        // Views reached through sViewsWithIds keep theirs.
        this.cardd.setTag(null);
        this.closeButton.setTag(null);
        this.highestScore.setTag(null);
        // The root ConstraintLayout sits in slot 0 and has no base-class field, so it is kept in
        // this class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numberTv.setTag(null);
        this.progressBar2.setTag(null);
        this.remaningBonus.setTag(null);
        this.totalCorrectAnswer.setTag(null);
        this.totalCorrectAnswer2.setTag(null);
        this.totalPlayed.setTag(null);
        this.totalPlayed2.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        // Runs last, after the listener and all view fields are in place, so the first pass has
        // everything it reads.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than ORs, dropping any pending bits. That is harmless
                // because 0x20 alone makes every block in executeBindings run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter whose rebind has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id setProfile passes to notifyPropertyChanged, and 16 is the one setViewmodel
        // passes. An unmatched id returns false and changes nothing. A value of the wrong type for
        // a matched id fails the cast.
        if (13 == variableId) {
            setProfile((com.sysabex.gollercepte.viewmodel.GameProfileViewModel) variable);
        }
        else if (16 == variableId) {
            setViewmodel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.sysabex.gollercepte.viewmodel.GameProfileViewModel Profile) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // profile. Bit 0x8 reaches the image block through mask 0x2a.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        // This only schedules the rebind; the views keep their old values until executeBindings
        // runs.
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31 and 0x34, so a new view model refreshes both the score
            // texts and the progress bar, but not the image.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings. Returning true
        // marks a rebind as needed, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelLiveGameScore((androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.GameScore>) object, fieldId);
            case 1 :
                return onChangeProfileRosettaImage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelProgressStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelLiveGameScore(androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.GameScore> ViewmodelLiveGameScore, int fieldId) {
        // Only fieldId 0 counts. Bit 0x1 then reruns the score block through mask 0x31, without
        // rereading the image or the progress status.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileRosettaImage(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileRosettaImage, int fieldId) {
        // Bit 0x2 falls only in mask 0x2a, so only the image is reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelProgressStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelProgressStatus, int fieldId) {
        // Bit 0x4 falls in mask 0x34, so only the progress bar visibility is recomputed.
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
        synchronized(this) {
            // The bits are copied and cleared together under the lock. Bits set by changes
            // arriving during this pass are then kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what views receive when a source is null: counts stay 0 and strings
        // stay null.
        int viewmodelProgressStatusViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelProfileRosettaImage = null;
        java.lang.String viewmodelLiveGameScoreGetCorrectAnswersToString = null;
        java.lang.String viewmodelLiveGameScoreGetRemainingProfileLivesToString = null;
        com.sysabex.gollercepte.viewmodel.GameProfileViewModel profile = mProfile;
        java.lang.String viewmodelLiveGameScoreGetMsisdnToUserNick = null;
        com.sysabex.gollercepte.viewmodel.GameViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<com.sysabex.gaming.library.api.model.ws.response.GameScore> viewmodelLiveGameScore = null;
        java.lang.String viewmodelLiveGameScoreGetMaxScoreToString = null;
        java.lang.String viewmodelLiveGameScoreGetWrongAnswersToString = null;
        java.lang.String viewmodelLiveGameScoreGetQuizCountToString = null;
        java.lang.String viewmodelLiveGameScoreGetTotalScoreToString = null;
        androidx.lifecycle.LiveData<java.lang.String> profileRosettaImage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelProgressStatus = null;
        java.lang.Boolean viewmodelProgressStatusBoolean = null;
        boolean viewmodelProgressStatusBoolean_viewViewGONE_viewVISIBLE = false;
        java.lang.String viewmodelLiveGameScoreGetMsisdn = null;
        com.sysabex.gaming.library.api.model.ws.response.GameScore viewmodelLiveGameScoreGetValue = null;
        int viewmodelLiveGameScoreGetWrongAnswers = 0;
        int viewmodelLiveGameScoreGetMaxScore = 0;
        int viewmodelLiveGameScoreGetTotalScore = 0;
        int viewmodelLiveGameScoreGetRemainingProfileLives = 0;
        int viewmodelLiveGameScoreGetQuizCount = 0;
        int viewmodelLiveGameScoreGetCorrectAnswers = 0;

        // Mask 0x2a is 0x2 | 0x8 | 0x20, meaning the image LiveData changed, the profile was
        // replaced, or a full rebind was requested.
        if ((dirtyFlags & 0x2aL) != 0) {



                if (profile != null) {
                    // read profile.rosettaImage
                    profileRosettaImage = profile.getRosettaImage();
                }
                // Runs even when profileRosettaImage is null, so a profile replaced by null, or
                // one without an image LiveData, drops the old observer for slot 1.
                updateLiveDataRegistration(1, profileRosettaImage);


                // With no profile, or no value, viewmodelProfileRosettaImage stays null and is
                // still passed to glideUrl below.
                if (profileRosettaImage != null) {
                    // read profile.rosettaImage.getValue()
                    viewmodelProfileRosettaImage = profileRosettaImage.getValue();
                }
        }
        // 0x35 is the union of the two view-model masks below, 0x31 and 0x34, so the block is
        // skipped when only image bits are set.
        if ((dirtyFlags & 0x35L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.liveGameScore
                        viewmodelLiveGameScore = viewmodel.getLiveGameScore();
                    }
                    // Slot 0 follows whatever score LiveData the current view model returns, or
                    // none if it is null.
                    updateLiveDataRegistration(0, viewmodelLiveGameScore);


                    if (viewmodelLiveGameScore != null) {
                        // read viewmodel.liveGameScore.getValue()
                        viewmodelLiveGameScoreGetValue = viewmodelLiveGameScore.getValue();
                    }


                    // When the LiveData holds no value, every count stays 0 and the getMsisdn
                    // result stays null. The texts then read "0", and toUserNick receives null.
                    if (viewmodelLiveGameScoreGetValue != null) {
                        // read viewmodel.liveGameScore.getValue().getCorrectAnswers()
                        viewmodelLiveGameScoreGetCorrectAnswers = viewmodelLiveGameScoreGetValue.getCorrectAnswers();
                        // read viewmodel.liveGameScore.getValue().getRemainingProfileLives()
                        viewmodelLiveGameScoreGetRemainingProfileLives = viewmodelLiveGameScoreGetValue.getRemainingProfileLives();
                        // read viewmodel.liveGameScore.getValue().getMsisdn()
                        viewmodelLiveGameScoreGetMsisdn = viewmodelLiveGameScoreGetValue.getMsisdn();
                        // read viewmodel.liveGameScore.getValue().getMaxScore()
                        viewmodelLiveGameScoreGetMaxScore = viewmodelLiveGameScoreGetValue.getMaxScore();
                        // read viewmodel.liveGameScore.getValue().getWrongAnswers()
                        viewmodelLiveGameScoreGetWrongAnswers = viewmodelLiveGameScoreGetValue.getWrongAnswers();
                        // read viewmodel.liveGameScore.getValue().getQuizCount()
                        viewmodelLiveGameScoreGetQuizCount = viewmodelLiveGameScoreGetValue.getQuizCount();
                        // read viewmodel.liveGameScore.getValue().getTotalScore()
                        viewmodelLiveGameScoreGetTotalScore = viewmodelLiveGameScoreGetValue.getTotalScore();
                    }



                    // read String.valueOf(viewmodel.liveGameScore.getValue().getCorrectAnswers())
                    viewmodelLiveGameScoreGetCorrectAnswersToString = java.lang.Integer.toString(viewmodelLiveGameScoreGetCorrectAnswers);
                    // read String.valueOf(viewmodel.liveGameScore.getValue().getRemainingProfileLives())
                    viewmodelLiveGameScoreGetRemainingProfileLivesToString = java.lang.Integer.toString(viewmodelLiveGameScoreGetRemainingProfileLives);
                    // read viewmodel.liveGameScore.getValue().getMsisdn().toUserNick()
                    viewmodelLiveGameScoreGetMsisdnToUserNick = com.sysabex.utils.ExtensionKt.toUserNick(viewmodelLiveGameScoreGetMsisdn);
                    // read String.valueOf(viewmodel.liveGameScore.getValue().getMaxScore())
                    viewmodelLiveGameScoreGetMaxScoreToString = java.lang.Integer.toString(viewmodelLiveGameScoreGetMaxScore);
                    // read String.valueOf(viewmodel.liveGameScore.getValue().getWrongAnswers())
                    viewmodelLiveGameScoreGetWrongAnswersToString = java.lang.Integer.toString(viewmodelLiveGameScoreGetWrongAnswers);
                    // read String.valueOf(viewmodel.liveGameScore.getValue().getQuizCount())
                    viewmodelLiveGameScoreGetQuizCountToString = java.lang.Integer.toString(viewmodelLiveGameScoreGetQuizCount);
                    // read String.valueOf(viewmodel.liveGameScore.getValue().getTotalScore())
                    viewmodelLiveGameScoreGetTotalScoreToString = java.lang.Integer.toString(viewmodelLiveGameScoreGetTotalScore);
            }
            // 0x34 is 0x4 | 0x10 | 0x20, meaning the progress LiveData changed, the view model was
            // replaced, or a full rebind was requested.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.progressStatus
                        viewmodelProgressStatus = viewmodel.getProgressStatus();
                    }
                    // Slot 2 is re-registered each time, so the bar tracks the progress LiveData
                    // of the current view model.
                    updateLiveDataRegistration(2, viewmodelProgressStatus);


                    // A null Boolean, whether from no view model, no LiveData or no value, is
                    // unboxed by safeUnbox as false, so the bar gets GONE.
                    if (viewmodelProgressStatus != null) {
                        // read viewmodel.progressStatus.getValue()
                        viewmodelProgressStatusBoolean = viewmodelProgressStatus.getValue();
                    }


                    // read safeUnbox(viewmodel.progressStatus.getValue())
                    viewmodelProgressStatusBoolean_viewViewGONE_viewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelProgressStatusBoolean);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelProgressStatusBoolean_viewViewGONE_viewVISIBLE) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(viewmodel.progressStatus.getValue()) ? View.VISIBLE : View.GONE
                    viewmodelProgressStatusViewVISIBLEViewGONE = ((viewmodelProgressStatusBoolean_viewViewGONE_viewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The image is applied under the same mask it was read with, so glideUrl receives the
        // value computed above.
        if ((dirtyFlags & 0x2aL) != 0) {

            com.sysabex.utils.GameExtensions.glideUrl(this.cardd, viewmodelProfileRosettaImage, null);
        }
        // The listener object never changes, so it is attached only on a full rebind. Clicks still
        // reach a later view model because the callback reads mViewmodel when it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            this.closeButton.setOnClickListener(mCallback1);
        }
        // Each text gets a decimal string; for example, a score whose getMaxScore is 120 shows
        // "120" in highestScore. totalCorrectAnswer2 shows getTotalScore and totalPlayed2 shows
        // getWrongAnswers.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.highestScore, viewmodelLiveGameScoreGetMaxScoreToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberTv, viewmodelLiveGameScoreGetMsisdnToUserNick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remaningBonus, viewmodelLiveGameScoreGetRemainingProfileLivesToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalCorrectAnswer, viewmodelLiveGameScoreGetCorrectAnswersToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalCorrectAnswer2, viewmodelLiveGameScoreGetTotalScoreToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPlayed, viewmodelLiveGameScoreGetQuizCountToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPlayed2, viewmodelLiveGameScoreGetWrongAnswersToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.progressBar2.setVisibility(viewmodelProgressStatusViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.sysabex.gollercepte.viewmodel.GameViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // mViewmodel is read once into a local, so the null check and the call use the same
        // reference. With no view model set, the click does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            // The clicked view is passed on to navigateUp.
            viewmodel.navigateUp(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.liveGameScore
        flag 1 (0x2L): profile.rosettaImage
        flag 2 (0x4L): viewmodel.progressStatus
        flag 3 (0x8L): profile
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewmodel.progressStatus.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewmodel.progressStatus.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
