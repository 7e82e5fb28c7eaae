/*
 * Shows one GameScore as a list row with its rank, msisdn text and total score. setScore stores
 * the score, sets bit 0x1 and requests a rebind. executeBindings clears the bits and formats all
 * three texts whenever 0x1 or the invalidate bit 0x2 is set. No LiveData or observable field is
 * registered, so onFieldChange never reports a change.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GameLeaderBoardItemBindingImpl extends GameLeaderBoardItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Has no includes and no id-only views; the four tagged views fill slots 0 to 3.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameLeaderBoardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public GameLeaderBoardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields. bindings[3] is the game-score view and bindings[2] the
        // msisdn view, so the slot order differs from the parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.bottomScoreTv2.setTag(null);
        this.gameScoreTv2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumberTv2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is set only here; it makes the next pass format all the texts even when
                // no score has been set.
                mDirtyFlags = 0x2L;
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
        // Only id 14 is accepted; every other id returns false.
        if (14 == variableId) {
            setScore((com.sysabex.gaming.library.api.model.ws.response.GameScore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScore(@Nullable com.sysabex.gaming.library.api.model.ws.response.GameScore Score) {
        this.mScore = Score;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sysabex.gaming.library.api.model.ws.response.GameScore score = mScore;
        java.lang.String scoreTotalScore = null;
        java.lang.String scoreMsisdn = null;
        java.lang.String scoreRanking = null;
        int scoreTotalScoreInt = 0;
        java.lang.Integer scoreRankingJavaLangObjectNull = null;
        int scoreRankingJavaLangObjectNullUnboxed = 0;

        // Both masks are 0x3, so the texts are computed and written together. A null score gives
        // rank "1", total "0" and a null msisdn text, while a ranking of 9 shows "10". Unlike the
        // bottom item, msisdn is shown without toUserNick.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is read only from a non-null score; otherwise the defaults above
                // stay in place.
                if (score != null) {
                    // read score.totalScore
                    scoreTotalScoreInt = score.getTotalScore();
                    // read score.msisdn
                    scoreMsisdn = score.getMsisdn();
                    // read score.ranking
                    scoreRankingJavaLangObjectNull = score.getRanking();
                }


                // read Integer.toString(scoreTotalScoreInt)
                scoreTotalScore = java.lang.Integer.toString(scoreTotalScoreInt);
                // read ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull)
                scoreRankingJavaLangObjectNullUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull);
                // read ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull) + 1
                scoreRankingJavaLangObjectNullUnboxed = scoreRankingJavaLangObjectNullUnboxed + 1;
                // read Integer.toString(ViewDataBinding.safeUnbox(scoreRankingJavaLangObjectNull) + 1)
                scoreRanking = java.lang.Integer.toString(scoreRankingJavaLangObjectNullUnboxed);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // TextViewBindingAdapter.setText receives the strings built above, null msisdn
                // included.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomScoreTv2, scoreRanking);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameScoreTv2, scoreTotalScore);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTv2, scoreMsisdn);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): score
        flag 1 (0x2L): null
    flag mapping end*/
}
