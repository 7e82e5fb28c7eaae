/*
 * Fills the bottom-item views from a GameScore and a GameProfileViewModel. Setters store the
 * value, set a dirty bit and request a rebind. executeBindings takes and clears those bits,
 * formats the rank, total score and a nickname from the score, and loads the profile's rosetta
 * image into the image view. The image comes from a LiveData that executeBindings registers as
 * local field 0, so a new value sets bit 0x1 through onFieldChange and triggers another pass that
 * reads it again.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GameLeaderBoardBottomItemBindingImpl extends GameLeaderBoardBottomItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Has no includes and no id-only views, so mapping uses only the five tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GameLeaderBoardBottomItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public GameLeaderBoardBottomItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 4 are the tagged children; the 1 is
        // the single observed LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.bottomScoreTv.setTag(null);
        this.constraintLayout.setTag(null);
        this.gameScoreTv.setTag(null);
        this.image.setTag(null);
        this.phoneNumberTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just the 0x8 bit, which both masks in executeBindings (0xa and 0xd)
                // contain, so the next pass rebinds both the texts and the image.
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
        // Id 13 goes to setProfile and 14 to setScore; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (13 == variableId) {
            setProfile((com.sysabex.gollercepte.viewmodel.GameProfileViewModel) variable);
        }
        else if (14 == variableId) {
            setScore((com.sysabex.gaming.library.api.model.ws.response.GameScore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which is in the image mask 0xd, so a new profile re-registers its rosetta
     * image LiveData.
     */
    public void setProfile(@Nullable com.sysabex.gollercepte.viewmodel.GameProfileViewModel Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which is part of the text mask 0xa.
     */
    public void setScore(@Nullable com.sysabex.gaming.library.api.model.ws.response.GameScore Score) {
        this.mScore = Score;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the rosetta image LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileRosettaImage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileRosettaImage(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileRosettaImage, int fieldId) {
        // A new value sets bit 0x1, which is in mask 0xd, and returning true asks for a rebind.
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
        java.lang.String scoreRanking = null;
        java.lang.Integer scoreRankingJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> profileRosettaImage = null;
        java.lang.String profileRosettaImageGetValue = null;
        com.sysabex.gaming.library.api.model.ws.response.GameScore score = mScore;
        com.sysabex.gollercepte.viewmodel.GameProfileViewModel profile = mProfile;
        java.lang.String scoreTotalScore = null;
        java.lang.String scoreMsisdn = null;
        int scoreTotalScoreInt = 0;
        int scoreRankingJavaLangObjectNullUnboxed = 0;

        // The rank shown is ranking plus one: a ranking of 4 shows "5". A null score leaves
        // ranking null and the total at 0, so the views show "1" and "0".
        if ((dirtyFlags & 0xaL) != 0) {



                // getRanking returns an Integer that may be null; safeUnbox below turns null into
                // 0 instead of throwing.
                if (score != null) {
                    // read score.ranking
                    scoreRankingJavaLangObjectNull = score.getRanking();
                    // read score.totalScore
                    scoreTotalScoreInt = score.getTotalScore();
                    // read score.msisdn
                    scoreMsisdn = score.getMsisdn();
                }


                // read ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull)
                scoreRankingJavaLangObjectNullUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull);
                // read Integer.toString(scoreTotalScoreInt)
                scoreTotalScore = java.lang.Integer.toString(scoreTotalScoreInt);
                // read com.sysabex.utils.ExtensionKt.toUserNick(scoreMsisdn)
                scoreMsisdn = com.sysabex.utils.ExtensionKt.toUserNick(scoreMsisdn);
                // read ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull) + 1
                scoreRankingJavaLangObjectNullUnboxed = scoreRankingJavaLangObjectNullUnboxed + 1;
                // read Integer.toString(ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull) + 1)
                scoreRanking = java.lang.Integer.toString(scoreRankingJavaLangObjectNullUnboxed);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {



                // read profile.getRosettaImage()
                profileRosettaImage = null;
                // A null profile leaves the LiveData null, which drops any earlier observation in
                // the registration step.
                if (profile != null) {
                    profileRosettaImage = profile.getRosettaImage();
                }
                // Registers or replaces local field 0 so that changes to the image value reach
                // onFieldChange. The library observes LiveData only once a lifecycle owner is set,
                // which the parent binding forwards.
                updateLiveDataRegistration(0, profileRosettaImage);


                // The value may be null before the LiveData is first set; it is passed on as is.
                if (profileRosettaImage != null) {
                    // read profile.getRosettaImage().getValue()
                    profileRosettaImageGetValue = profileRosettaImage.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

                // The text views are written only under the same 0xa mask that computed their
                // values.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomScoreTv, scoreRanking);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameScoreTv, scoreTotalScore);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTv, scoreMsisdn);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // Reloads the image for a new profile, a new image value or a full invalidate,
                // passing null as the third argument.
                com.sysabex.utils.GameExtensions.glideUrl(this.image, profileRosettaImageGetValue, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile.rosettaImage
        flag 1 (0x2L): score
        flag 2 (0x4L): profile
        flag 3 (0x8L): null
    flag mapping end*/
}
