/*
 * Binds the leaderboard screen by filling an 18-slot view array from the inflated layout, from two
 * included layouts (a bottom item and a progress view) and from views found by id. It then pushes
 * a GameViewModel, a GameProfileViewModel and a LeaderBoard into those views. Each setter stores
 * its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits were set. The profile and the
 * leaderboard's user score go to the bottom-item binding, the model goes to the progress binding,
 * and both children are rebound at the end of every pass.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.utils.GameExtensionsKt;

public class GameLeaderBoardBindingImpl extends GameLeaderBoardBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, holds the two included layouts, which land in slots 8 and 9 of the
        // 18-entry bindings array; the ids below fill slots 10 to 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"game_leader_board_bottom_item", "game_progress"}, new int[]{8, 9}, new int[]{R.layout.game_leader_board_bottom_item, R.layout.game_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_banner, 10);
        sViewsWithIds.put(R.id.v, 11);
        sViewsWithIds.put(R.id.guideline4, 12);
        sViewsWithIds.put(R.id.imageView4, 13);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.list, 14);
        sViewsWithIds.put(R.id.guideline5, 15);
        sViewsWithIds.put(R.id.imageView9, 16);
        sViewsWithIds.put(R.id.textView22, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameProgressBinding mboundView01;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback6;

    public GameLeaderBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array that mapBindings built, so these indices must match the slot numbers
     * chosen in the static block: slot 8 is the bottom-item include and slot 9 the progress
     * include. The 1 passed to super is the count of observed local fields, matching case 0 in
     * onFieldChange.
     */
    public GameLeaderBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardBottomItemBinding) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[11]
            );
        // Clears the layout tags that mapping used to find these views.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.weltato.sysabexGollerCepte.databinding.GameProgressBinding) bindings[9];
        // Registers the progress include as a contained binding of this one.
        setContainedBinding(this.mboundView01);
        this.textView14.setTag(null);
        this.textView15.setTag(null);
        this.textView16.setTag(null);
        this.textView17.setTag(null);
        this.textView19.setTag(null);
        this.textView20.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings pass covers every view, including the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the field to just the 0x10 bit, which no setter sets. It is in every mask
                // tested in executeBindings (0x18, 0x14, 0x10, 0x12), so the next pass recomputes
                // everything. Both children are invalidated too, because they are rebound from
                // here.
                mDirtyFlags = 0x10L;
        }
        bottomItem.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either child has unapplied changes; the lock
        // covers only this binding's own mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomItem.hasPendingBindings()) {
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
        if (11 == variableId) {
            setModel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
        }
        else if (13 == variableId) {
            setProfile((com.sysabex.gollercepte.viewmodel.GameProfileViewModel) variable);
        }
        else if (9 == variableId) {
            setLeaderboard((com.sysabex.gaming.library.api.model.ws.response.LeaderBoard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its dirty bit under the lock,
     * notify the property id, then request a rebind. The model's bit, 0x2, only drives the
     * progress binding.
     */
    public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which only the bottom item's profile depends on.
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
     * Sets bit 0x8, which recomputes all six leaderboard texts and the bottom item's score.
     */
    public void setLeaderboard(@Nullable com.sysabex.gaming.library.api.model.ws.response.LeaderBoard Leaderboard) {
        this.mLeaderboard = Leaderboard;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomItem.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom-item binding; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomItem((com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardBottomItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomItem(com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardBottomItemBinding BottomItem, int fieldId) {
        // Only field id 0 of the bottom item counts. It sets bit 0x1 and returns true, so the
        // change is treated as handled.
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
        // Takes and clears the dirty bits under the lock, so a setter that runs during the pass
        // marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leaderboardGetTotalScore3 = null;
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        java.lang.String leaderboardGetMsisdn3 = null;
        com.sysabex.gollercepte.viewmodel.GameProfileViewModel profile = mProfile;
        com.sysabex.gaming.library.api.model.ws.response.LeaderBoard leaderboard = mLeaderboard;
        java.lang.String leaderboardGetTotalScore1 = null;
        java.lang.String leaderboardGetTotalScore2 = null;
        com.sysabex.gaming.library.api.model.ws.response.GameScore leaderboardGetUserGameScore = null;
        java.lang.String leaderboardGetMsisdn2 = null;
        java.lang.String leaderboardGetMsisdn1 = null;

        // Leaderboard values are read only when bit 0x8 or 0x10 is set. Otherwise the locals stay
        // null, and they are not written either, because the same mask guards the writes below.
        if ((dirtyFlags & 0x18L) != 0) {



                // read GameExtensionsKt.totalScore(leaderboard, 1)
                leaderboardGetTotalScore3 = GameExtensionsKt.totalScore(leaderboard, 1);
                // read GameExtensionsKt.msisdn(leaderboard, 1)
                leaderboardGetMsisdn3 = GameExtensionsKt.msisdn(leaderboard, 1);
                // read GameExtensionsKt.totalScore(leaderboard, 0)
                leaderboardGetTotalScore1 = GameExtensionsKt.totalScore(leaderboard, 0);
                // read GameExtensionsKt.msisdn(leaderboard, 2)
                leaderboardGetMsisdn2 = GameExtensionsKt.msisdn(leaderboard, 2);
                // read GameExtensionsKt.totalScore(leaderboard, 2)
                leaderboardGetTotalScore2 = GameExtensionsKt.totalScore(leaderboard, 2);
                // read GameExtensionsKt.msisdn(leaderboard, 0)
                leaderboardGetMsisdn1 = GameExtensionsKt.msisdn(leaderboard, 0);
                // The user score is read only from a non-null leaderboard; with no leaderboard,
                // the bottom item receives a null score.
                if (leaderboard != null) {
                    // read leaderboard.getUserGameScore()
                    leaderboardGetUserGameScore = leaderboard.getUserGameScore();
                }


        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

                // Mask 0x14 means the profile changed or a full invalidate happened.
                this.bottomItem.setProfile(profile);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                this.bottomItem.setScore(leaderboardGetUserGameScore);
            // Values go out by index, not by the local's numeric suffix. textView14 shows msisdn
            // index 0, textView15 index 2 and textView16 index 1. Likewise textView17, textView19
            // and textView20 show totalScore at indices 0, 2 and 1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, leaderboardGetMsisdn1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, leaderboardGetMsisdn2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, leaderboardGetMsisdn3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, leaderboardGetTotalScore1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, leaderboardGetTotalScore2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, leaderboardGetTotalScore3);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // The listener is attached only on a full invalidate (0x10), since mCallback6 is a
                // final field set once.
                this.closeButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // Mask 0x12 means the model changed or a full invalidate happened.
                this.mboundView01.setModel(model);
        }
        // Children are rebound after this binding has pushed their new variables, so they see this
        // pass's values.
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mModel is read at click time, so the latest model set is used; with no model, the click
        // does nothing. sourceId is not checked, because this binding creates only one callback.
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        // event (model == null) ? null : model::navigateUp
        // is model != null
        boolean modelJavaLangObjectNull = false;


        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.navigateUp(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomItem
        flag 1 (0x2L): model
        flag 2 (0x4L): profile
        flag 3 (0x8L): leaderboard
        flag 4 (0x10L): null
    flag mapping end*/
}
