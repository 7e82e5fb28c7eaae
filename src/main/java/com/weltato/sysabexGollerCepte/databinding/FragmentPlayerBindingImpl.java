/*
 * Binds a player screen's views to a player view model, which supplies four LiveData sources:
 * player details, tournament statistics, an error message and a loading flag. Each source and each
 * of the three included progress layouts owns one bit in mDirtyFlags, and bit 0x100 forces a full
 * pass. Change callbacks only set bits and ask for a rebind. executeBindings later takes and
 * clears the bits, reads only the sources whose bits are set, pushes the values into the views and
 * then runs the included layouts. Clicks on the three info views are routed back into this class
 * and passed to the model.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

/**
 * Implements the click Listener interface so that each OnClickListener built in the constructor
 * with a source id calls back into _internalCallbackOnClick here, rather than each view holding
 * its own logic.
 */
public class FragmentPlayerBindingImpl extends FragmentPlayerBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

    /**
     * Tells the view mapping which slots hold included layouts; its size, 52, must match the slot
     * count passed to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource IDs to slot numbers for views that are located by ID rather than by
     * binding tag; slots 30 and 34 to 51 are filled this way.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Allocates room for all 52 slots, 0 to 51, that the constructor later reads from the
        // bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(52);
        // The view in slot 10 contains three includes of the same progress layout, placed in slots
        // 31, 32 and 33; the three arrays must stay the same length and in the same order.
        sIncludes.setIncludes(10, 
            new String[] {"player_progress_lyout", "player_progress_lyout", "player_progress_lyout"},
            new int[] {31, 32, 33},
            new int[] {com.weltato.sysabexGollerCepte.R.layout.player_progress_lyout, com.weltato.sysabexGollerCepte.R.layout.player_progress_lyout, com.weltato.sysabexGollerCepte.R.layout.player_progress_lyout});
        // Each put below must use a slot number the constructor reads and must not collide with a
        // tagged slot (0 to 29) or an include slot (31 to 33).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_data, 30);
        sViewsWithIds.put(R.id.player_view, 34);
        sViewsWithIds.put(R.id.left_view, 35);
        sViewsWithIds.put(R.id.right_view, 36);
        sViewsWithIds.put(R.id.player_image, 37);
        sViewsWithIds.put(R.id.guideline9, 38);
        sViewsWithIds.put(R.id.g10, 39);
        sViewsWithIds.put(R.id.tv_position_d, 40);
        sViewsWithIds.put(R.id.tv4, 41);
        sViewsWithIds.put(R.id.tv5, 42);
        sViewsWithIds.put(R.id.tv6, 43);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.shadow, 44);
        sViewsWithIds.put(R.id.title_my, 45);
        sViewsWithIds.put(R.id.line1, 46);
        sViewsWithIds.put(R.id.card1, 47);
        sViewsWithIds.put(R.id.card2, 48);
        sViewsWithIds.put(R.id.card3, 49);
        sViewsWithIds.put(R.id.shadow2, 50);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.banner_layout, 51);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    /**
     * Slots 18 to 28 are eleven text views that show the tournament statistics strings, one value
     * per view; they are rewritten together whenever the tournaments data or the model changes.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView18;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView19;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView20;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView21;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView22;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView23;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView24;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView25;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView26;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView27;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView28;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Click listeners are built once in the constructor with source ids 1, 2 and 3 (mCallback2,
     * mCallback3, mCallback4). They are attached to infoFirstEleven, infoGoal and infoTime only on
     * a full rebind (flag 0x100).
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    // dirty flags: 0x1 playerLiveData, 0x2 p1, 0x4 errorLiveMessage, 0x8 p2, 0x10 p3,
    // 0x20 progressStatus, 0x40 tournamentsLiveData, 0x80 model, 0x100 full rebind
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view hierarchy once and fills a 52-slot array: tagged views by
     * their tag index, ID-mapped views through sViewsWithIds, and the three includes through
     * sIncludes. It then hands that array to the second constructor.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    public FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, ids 0 to 6, which must match the cases
        // handled in onFieldChange and the ids used in updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[30]
            , (com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding) bindings[31]
            , (com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding) bindings[32]
            , (com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.ProgressBar) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.FrameLayout) bindings[50]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            );
        // Clears the tag each bound view carried in the layout for slot lookup, so the tag is free
        // once the view has been placed in its field.
        this.container2.setTag(null);
        this.dataLayout.setTag(null);
        this.infoFirstEleven.setTag(null);
        this.infoGoal.setTag(null);
        this.infoTime.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.AppCompatTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.AppCompatTextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatTextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (androidx.appcompat.widget.AppCompatTextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (androidx.appcompat.widget.AppCompatTextView) bindings[28];
        this.mboundView28.setTag(null);
        this.nameTv.setTag(null);
        this.playerNumberTv.setTag(null);
        this.progressBar2.setTag(null);
        this.spinnerS.setTag(null);
        this.tvAssistCount.setTag(null);
        this.tvGoalCount.setTag(null);
        this.tvMatchCount.setTag(null);
        this.tvPlayer.setTag(null);
        this.tvPlayerNation.setTag(null);
        this.tvPlayerOld.setTag(null);
        this.tvPlayerTeam.setTag(null);
        this.tvPosition.setTag(null);
        // Links the root view to this binding so a later lookup from the root view returns this
        // instance instead of mapping the hierarchy again.
        setRootTag(root);
        // listeners
        mCallback2 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
        // Source id 3 belongs to mCallback4 and id 2 to mCallback3; _internalCallbackOnClick
        // treats all three ids the same way.
        mCallback4 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 2);
        // mDirtyFlags starts at -1, and this call replaces it with 0x100 so the first
        // executeBindings runs every block, including the one-time click listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the instance lock because change callbacks may set bits from
        // other threads while executeBindings swaps the field out.
        synchronized(this) {
                // Assigns 0x100 rather than ORing it in, because 0x100 is part of every block's
                // mask; any pending bits would be redundant.
                mDirtyFlags = 0x100L;
        }
        // The included progress layouts keep their own dirty state, so they are invalidated here
        // too; otherwise a full rebind would skip their contents.
        p1.invalidateAll();
        p2.invalidateAll();
        p3.invalidateAll();
        // Schedules the actual pass; the views change only when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any bit set; the lock gives a consistent read
        // of the 64-bit field.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when any included layout has unbound changes, checking p1, p2
        // and p3 in order and stopping at the first one that returns true.
        if (p1.hasPendingBindings()) {
            return true;
        }
        if (p2.hasPendingBindings()) {
            return true;
        }
        if (p3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the only variable this binding accepts, and it is the same id passed to
        // notifyPropertyChanged in setModel. Any other id leaves the binding unchanged and returns
        // false, so a caller can tell the variable does not belong to this layout.
        if (11 == variableId) {
            setModel((com.sysabex.gollercepte.viewmodel.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.PlayerViewModel Model) {
        // The field is set before the dirty bit, so a pass triggered by the bit always sees the
        // new model; a null model is accepted and makes every read fall back to null or zero.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x80 appears in every block mask (0x181, 0x184, 0x1a0, 0x1c0). A new model
            // therefore re-reads all four LiveData sources and moves their observers to the new
            // instances.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that property 11 changed, then requests a rebind through
        // the base class.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData registrations need a lifecycle owner to observe. The same owner is passed to
        // all three includes so their own LiveData bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        p1.setLifecycleOwner(lifecycleOwner);
        p2.setLifecycleOwner(lifecycleOwner);
        p3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed slot to its dirty bit. Slots 0, 2, 5 and 6 are the model's LiveData
        // sources registered in executeBindings, and 1, 3 and 4 are the included layouts. An
        // unknown slot returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPlayerLiveData((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.player.PlayerData>) object, fieldId);
            case 1 :
                return onChangeP1((com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding) object, fieldId);
            case 2 :
                return onChangeModelErrorLiveMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeP2((com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding) object, fieldId);
            case 4 :
                return onChangeP3((com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding) object, fieldId);
            case 5 :
                return onChangeModelProgressStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelTournamentsLiveData((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.player.PlayerInfoWithTournaments>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPlayerLiveData(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.player.PlayerData> ModelPlayerLiveData, int fieldId) {
        // fieldId 0 marks a change of the whole observed object, which is the only kind this
        // handler acts on. Returning true makes the caller schedule a rebind; any other fieldId
        // returns false and the flags stay untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeP1(com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding P1, int fieldId) {
        // A change reported by the first include sets 0x2. No view block in executeBindings checks
        // that bit, so the only effect is another pass that ends in executeBindingsOn(p1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorLiveMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ModelErrorLiveMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeP2(com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding P2, int fieldId) {
        // A change reported by the second include sets 0x8, which, like 0x2, only leads to a pass
        // that reaches executeBindingsOn(p2).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeP3(com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBinding P3, int fieldId) {
        // A change reported by the third include sets 0x10, which likewise leads only to a pass
        // that reaches executeBindingsOn(p3).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelProgressStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelProgressStatus, int fieldId) {
        // Only whole-value changes of the loading flag (fieldId 0) set 0x20, which reruns just the
        // progress bar block unless other bits are also set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTournamentsLiveData(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.player.PlayerInfoWithTournaments> ModelTournamentsLiveData, int fieldId) {
        // A whole-value change of the tournaments data sets 0x40, which reruns only the eleven
        // statistics text views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them in one locked step. A change that arrives
        // while views are being written then sets a fresh bit and triggers another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelErrorLiveMessageLengthInt2 = false;
        java.lang.String modelPlayerLiveDataValueGeneralFirstElevenCount = null;
        java.lang.String modelPlayerLiveDataValuePlayerNumberJavaLangStringModelPlayerLiveDataValuePlayerNumber = null;
        java.lang.String modelPlayerLiveDataValueTeamName = null;
        androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.player.PlayerData> modelPlayerLiveData = null;
        boolean modelProgressStatusYes = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelProgressStatus = null;
        androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.data.player.PlayerInfoWithTournaments> modelTournamentsLiveData = null;
        com.sysabex.gollercepte.data.player.PlayerInfoWithTournaments modelTournamentsLiveDataValue = null;
        java.lang.String modelErrorLiveMessageJavaLangString = null;
        java.lang.String modelTournamentsLiveDataValueLineUpCount = null;
        java.lang.String modelPlayerLiveDataValueAge = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelErrorLiveMessage = null;
        int p2ProgressBarHide = 0;
        int videoStateDataVisibility = 0;
        java.lang.String modelTournamentsLiveDataValueSubstituteCount = null;
        java.lang.String modelTournamentsLiveDataValueRedCardCount = null;
        java.lang.String modelTournamentsLiveDataValueGoalPercent = null;
        java.lang.String modelTournamentsLiveDataValueTotalPlayed = null;
        java.lang.String modelTournamentsLiveDataValueFirstElevenPercent = null;
        // The model is read once into a local, so every block in this pass uses the same instance
        // even if setModel runs concurrently.
        com.sysabex.gollercepte.viewmodel.PlayerViewModel model = mModel;
        boolean modelErrorLiveMessageLengthInt2Int1 = false;
        java.lang.String modelPlayerLiveDataValuePosition = null;
        java.lang.String modelPlayerLiveDataValueCountry = null;
        java.lang.Boolean modelProgressStatus2 = null;
        java.lang.String modelTournamentsLiveDataValueTotalGoalCount = null;
        java.lang.String modelTextViewMatchCountText = null;
        java.lang.String modelTournamentsLiveDataValueYellowCardCount = null;
        int videoStateNoDataVisibility = 0;
        java.lang.String modelTournamentsLiveDataValueTotalPlayedMin = null;
        java.lang.String modelTextViewGoalCountText = null;
        java.lang.String modelTextViewAssistCountText = null;
        java.lang.String modelTextViewPlayerText = null;
        java.lang.String modelTextViewPlayerOldText = null;
        int modelErrorLiveMessageLengthInt2Int = 0;
        com.sysabex.gollercepte.data.player.PlayerData modelPlayerLiveDataValue2 = null;
        int modelPlayerLiveDataValueGeneralTimePercent = 0;
        java.lang.String modelPlayerLiveDataValueGeneralGoalCount = null;
        java.lang.String modelPlayerLiveDataValueGeneralTimeMin = null;
        int modelPlayerLiveDataValueGeneralGoalPercent = 0;
        int modelPlayerLiveDataValueGeneralFirstElevenPercent = 0;
        java.lang.String modelPlayerLiveDataValuePlayerNumber = null;
        java.lang.String modelPlayerLiveDataValuePlayerName = null;
        java.lang.String modelTournamentsLiveDataValueTimePercent = null;

        // 0x1e5 combines 0x100, 0x80, 0x40, 0x20, 0x4 and 0x1. If only include bits (0x2, 0x8,
        // 0x10) are set, all value reading is skipped and the pass only runs the includes.
        if ((dirtyFlags & 0x1e5L) != 0) {


                // 0x181 covers a full rebind, a new model, or a new player value. For example,
                // after setModel alone dirtyFlags is 0x80, and 0x80 & 0x181 is nonzero, so this
                // block runs.
                if ((dirtyFlags & 0x181L) != 0) {

                        // read model.playerLiveData
                        modelPlayerLiveData = null;
                    if (model != null) {
                        // read model.playerLiveData
                        modelPlayerLiveData = model.getPlayerLiveData();
                    }
                    // Moves the slot-0 observer to the current LiveData, or drops it when the
                    // model or its LiveData is null. This keeps later changes flowing to
                    // onChangeModelPlayerLiveData.
                    updateLiveDataRegistration(0, modelPlayerLiveData);


                    if (modelPlayerLiveData != null) {
                        // read model.playerLiveData.getValue()
                        modelPlayerLiveDataValue2 = modelPlayerLiveData.getValue();
                    }
                    else {
                        modelPlayerLiveDataValue2 = null;
                    }


                    // Every field is read from the same value object, so the views show one
                    // consistent player snapshot.
                    if (modelPlayerLiveDataValue2 != null) {
                        // read model.playerLiveData.getValue().generalFirstElevenCount
                        modelPlayerLiveDataValueGeneralFirstElevenCount = modelPlayerLiveDataValue2.getGeneralFirstElevenCount();
                        // read model.playerLiveData.getValue().generalTimePercent
                        modelPlayerLiveDataValueGeneralTimePercent = modelPlayerLiveDataValue2.getGeneralTimePercent();
                        // read model.playerLiveData.getValue().teamName
                        modelPlayerLiveDataValueTeamName = modelPlayerLiveDataValue2.getTeamName();
                        // read model.playerLiveData.getValue().age
                        modelPlayerLiveDataValueAge = modelPlayerLiveDataValue2.getAge();
                        // read model.playerLiveData.getValue().country
                        modelPlayerLiveDataValueCountry = modelPlayerLiveDataValue2.getCountry();
                        // read model.playerLiveData.getValue().generalGoalCount
                        modelPlayerLiveDataValueGeneralGoalCount = modelPlayerLiveDataValue2.getGeneralGoalCount();
                        // read model.playerLiveData.getValue().generalTimeMin
                        modelPlayerLiveDataValueGeneralTimeMin = modelPlayerLiveDataValue2.getGeneralTimeMin();
                        // read model.playerLiveData.getValue().generalGoalPercent
                        modelPlayerLiveDataValueGeneralGoalPercent = modelPlayerLiveDataValue2.getGeneralGoalPercent();
                        // read model.playerLiveData.getValue().position
                        modelPlayerLiveDataValuePosition = modelPlayerLiveDataValue2.getPosition();
                        // read model.playerLiveData.getValue().generalFirstElevenPercent
                        modelPlayerLiveDataValueGeneralFirstElevenPercent = modelPlayerLiveDataValue2.getGeneralFirstElevenPercent();
                        // read model.playerLiveData.getValue().playerNumber
                        modelPlayerLiveDataValuePlayerNumber = modelPlayerLiveDataValue2.getPlayerNumber();
                        // read model.playerLiveData.getValue().playerName
                        modelPlayerLiveDataValuePlayerName = modelPlayerLiveDataValue2.getPlayerName();
                    }
                    else {
                        // Without player data, text fields become null and the three percentages
                        // become 0, so each progress bar animates to zero.
                        modelPlayerLiveDataValueGeneralFirstElevenCount = null;
                        modelPlayerLiveDataValueGeneralTimePercent = 0;
                        modelPlayerLiveDataValueTeamName = null;
                        modelPlayerLiveDataValueAge = null;
                        modelPlayerLiveDataValueCountry = null;
                        modelPlayerLiveDataValueGeneralGoalCount = null;
                        modelPlayerLiveDataValueGeneralTimeMin = null;
                        modelPlayerLiveDataValueGeneralGoalPercent = 0;
                        modelPlayerLiveDataValuePosition = null;
                        modelPlayerLiveDataValueGeneralFirstElevenPercent = 0;
                        modelPlayerLiveDataValuePlayerNumber = null;
                        modelPlayerLiveDataValuePlayerName = null;
                    }


                    // String.valueOf on a null String gives the text "null". For example, with no
                    // player data the match, goal and age views show "null" and the number view
                    // shows "#null".
                    modelTextViewMatchCountText = java.lang.String.valueOf(modelPlayerLiveDataValueGeneralFirstElevenCount);
                    modelTextViewPlayerOldText = java.lang.String.valueOf(modelPlayerLiveDataValueAge);
                    modelTextViewGoalCountText = java.lang.String.valueOf(modelPlayerLiveDataValueGeneralGoalCount);
                    modelTextViewAssistCountText = java.lang.String.valueOf(modelPlayerLiveDataValueGeneralTimeMin);
                    // tvPlayer shows the raw number, while playerNumberTv gets the same text with
                    // a "#" prefix.
                    modelTextViewPlayerText = java.lang.String.valueOf(modelPlayerLiveDataValuePlayerNumber);


                    // For a player number of 10 this produces "#10".
                    modelPlayerLiveDataValuePlayerNumberJavaLangStringModelPlayerLiveDataValuePlayerNumber = ("#") + (modelTextViewPlayerText);
                }
                // 0x184 covers a full rebind, a new model, or a new error message.
                if ((dirtyFlags & 0x184L) != 0) {

                        // read model.errorLiveMessage
                        modelErrorLiveMessage = null;
                    if (model != null) {
                        // read model.errorLiveMessage
                        modelErrorLiveMessage = model.getErrorLiveMessage();
                    }
                    // Moves the slot-2 observer to the model's current error LiveData, or drops it
                    // when there is none.
                    updateLiveDataRegistration(2, modelErrorLiveMessage);


                    if (modelErrorLiveMessage != null) {
                        // read model.errorLiveMessage.getValue()
                        modelErrorLiveMessageJavaLangString = modelErrorLiveMessage.getValue();
                    }
                    else {
                        modelErrorLiveMessageJavaLangString = null;
                    }


                    // A null message leaves the length at 0, which the two tests below treat as a
                    // short message.
                    if (modelErrorLiveMessageJavaLangString != null) {
                        // read model.errorLiveMessage.getValue().length()
                        modelErrorLiveMessageLengthInt2Int = modelErrorLiveMessageJavaLangString.length();
                    }



                    // The message length chooses the view: more than 2 characters shows noData,
                    // fewer than 2 shows dataLayout. A length of exactly 2 satisfies neither test,
                    // so both views end up GONE.
                    modelErrorLiveMessageLengthInt2 = (modelErrorLiveMessageLengthInt2Int > 2 ? true : false);
                    modelErrorLiveMessageLengthInt2Int1 = (modelErrorLiveMessageLengthInt2Int < 2 ? true : false);
                    if((dirtyFlags & 0x184L) != 0) {
                        if(modelErrorLiveMessageLengthInt2) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x184L) != 0) {
                        if(modelErrorLiveMessageLengthInt2Int1) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }



                    // Tracing null: the length is 0, 0 < 2 is true so dataLayout is VISIBLE, and 0
                    // > 2 is false so noData is GONE. A 5-character message gives the reverse.
                    videoStateDataVisibility = ((modelErrorLiveMessageLengthInt2Int1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    videoStateNoDataVisibility = ((modelErrorLiveMessageLengthInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x1a0 covers a full rebind, a new model, or a new loading flag.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        // read model.progressStatus
                        modelProgressStatus = null;
                    if (model != null) {
                        // read model.progressStatus
                        modelProgressStatus = model.getProgressStatus();
                    }
                    // Moves the slot-5 observer to the model's current progress LiveData.
                    updateLiveDataRegistration(5, modelProgressStatus);


                    if (modelProgressStatus != null) {
                        // read model.progressStatus.getValue()
                        modelProgressStatus2 = modelProgressStatus.getValue();
                    }
                    else {
                        modelProgressStatus2 = null;
                    }
                    // safeUnbox turns a null Boolean into false, so a missing flag or model hides
                    // progressBar2 instead of throwing.
                    modelProgressStatusYes = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressStatus2);
                    if((dirtyFlags & 0x1a0L) != 0) {
                        if(modelProgressStatusYes) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read model.progressStatus.getValue() ? View.VISIBLE : View.GONE
                    p2ProgressBarHide = ((modelProgressStatusYes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x1c0 covers a full rebind, a new model, or new tournament data.
                if ((dirtyFlags & 0x1c0L) != 0) {

                        // read model.tournamentsLiveData
                        modelTournamentsLiveData = null;
                    if (model != null) {
                        // read model.tournamentsLiveData
                        modelTournamentsLiveData = model.getTournamentsLiveData();
                    }
                    // Moves the slot-6 observer to the model's current tournaments LiveData.
                    updateLiveDataRegistration(6, modelTournamentsLiveData);


                    if (modelTournamentsLiveData != null) {
                        // read model.tournamentsLiveData.getValue()
                        modelTournamentsLiveDataValue = modelTournamentsLiveData.getValue();
                    }
                    else {
                        modelTournamentsLiveDataValue = null;
                    }


                    // All ten statistics are taken from one value object, so the eleven views stay
                    // in step with each other.
                    if (modelTournamentsLiveDataValue != null) {
                        // read model.tournamentsLiveData.getValue().totalGoalCount
                        modelTournamentsLiveDataValueTotalGoalCount = modelTournamentsLiveDataValue.getTotalGoalCount();
                        // read model.tournamentsLiveData.getValue().goalPercent
                        modelTournamentsLiveDataValueGoalPercent = modelTournamentsLiveDataValue.getGoalPercent();
                        // read model.tournamentsLiveData.getValue().firstElevenPercent
                        modelTournamentsLiveDataValueFirstElevenPercent = modelTournamentsLiveDataValue.getFirstElevenPercent();
                        // read model.tournamentsLiveData.getValue().lineUpCount
                        modelTournamentsLiveDataValueLineUpCount = modelTournamentsLiveDataValue.getLineUpCount();
                        // read model.tournamentsLiveData.getValue().redCardCount
                        modelTournamentsLiveDataValueRedCardCount = modelTournamentsLiveDataValue.getRedCardCount();
                        // read model.tournamentsLiveData.getValue().substituteCount
                        modelTournamentsLiveDataValueSubstituteCount = modelTournamentsLiveDataValue.getSubstituteCount();
                        // read model.tournamentsLiveData.getValue().timePercent
                        modelTournamentsLiveDataValueTimePercent = modelTournamentsLiveDataValue.getTimePercent();
                        // read model.tournamentsLiveData.getValue().yellowCardCount
                        modelTournamentsLiveDataValueYellowCardCount = modelTournamentsLiveDataValue.getYellowCardCount();
                        // read model.tournamentsLiveData.getValue().totalPlayed
                        modelTournamentsLiveDataValueTotalPlayed = modelTournamentsLiveDataValue.getTotalPlayed();
                        // read model.tournamentsLiveData.getValue().totalPlayedMin
                        modelTournamentsLiveDataValueTotalPlayedMin = modelTournamentsLiveDataValue.getTotalPlayedMin();
                    }
                    else {
                        // With no tournament value every statistic is null, and after the
                        // conversion below each view shows the text "null".
                        modelTournamentsLiveDataValueTotalGoalCount = null;
                        modelTournamentsLiveDataValueGoalPercent = null;
                        modelTournamentsLiveDataValueFirstElevenPercent = null;
                        modelTournamentsLiveDataValueLineUpCount = null;
                        modelTournamentsLiveDataValueRedCardCount = null;
                        modelTournamentsLiveDataValueSubstituteCount = null;
                        modelTournamentsLiveDataValueTimePercent = null;
                        modelTournamentsLiveDataValueYellowCardCount = null;
                        modelTournamentsLiveDataValueTotalPlayed = null;
                        modelTournamentsLiveDataValueTotalPlayedMin = null;
                    }


                    // Each value is passed through String.valueOf in place, which turns a null
                    // into "null" before the setText calls below.
                    modelTournamentsLiveDataValueTotalGoalCount = java.lang.String.valueOf(modelTournamentsLiveDataValueTotalGoalCount);
                    modelTournamentsLiveDataValueGoalPercent = java.lang.String.valueOf(modelTournamentsLiveDataValueGoalPercent);
                    modelTournamentsLiveDataValueFirstElevenPercent = java.lang.String.valueOf(modelTournamentsLiveDataValueFirstElevenPercent);
                    modelTournamentsLiveDataValueLineUpCount = java.lang.String.valueOf(modelTournamentsLiveDataValueLineUpCount);
                    modelTournamentsLiveDataValueRedCardCount = java.lang.String.valueOf(modelTournamentsLiveDataValueRedCardCount);
                    modelTournamentsLiveDataValueSubstituteCount = java.lang.String.valueOf(modelTournamentsLiveDataValueSubstituteCount);
                    modelTournamentsLiveDataValueTimePercent = java.lang.String.valueOf(modelTournamentsLiveDataValueTimePercent);
                    modelTournamentsLiveDataValueYellowCardCount = java.lang.String.valueOf(modelTournamentsLiveDataValueYellowCardCount);
                    modelTournamentsLiveDataValueTotalPlayed = java.lang.String.valueOf(modelTournamentsLiveDataValueTotalPlayed);
                    modelTournamentsLiveDataValueTotalPlayedMin = java.lang.String.valueOf(modelTournamentsLiveDataValueTotalPlayedMin);
                }
        }
        // batch finished

        if ((dirtyFlags & 0x1c0L) != 0) {

            // TextViewBindingAdapter.setText compares the new text with the current text and skips
            // the update when they match, so rebinding the same values does not relayout the
            // views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, modelTournamentsLiveDataValueTotalPlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, modelTournamentsLiveDataValueLineUpCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, modelTournamentsLiveDataValueSubstituteCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, modelTournamentsLiveDataValueTotalGoalCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, modelTournamentsLiveDataValueTotalGoalCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, modelTournamentsLiveDataValueYellowCardCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, modelTournamentsLiveDataValueRedCardCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, modelTournamentsLiveDataValueFirstElevenPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, modelTournamentsLiveDataValueGoalPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView27, modelTournamentsLiveDataValueTotalPlayedMin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, modelTournamentsLiveDataValueTimePercent);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The two visibilities are computed together in the error block, which lets the data
            // area and the no-data view switch in one pass; when the message length is 2, both are
            // GONE.
            this.dataLayout.setVisibility(videoStateDataVisibility);
            this.noData.setVisibility(videoStateNoDataVisibility);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Listeners are attached only on a full rebind, because the callback objects never
            // change after construction.
            this.infoFirstEleven.setOnClickListener(mCallback2);
            this.infoGoal.setOnClickListener(mCallback3);
            this.infoTime.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, modelPlayerLiveDataValuePlayerName);
            // The three include bindings receive integer percentages taken from the same player
            // value; with no data each receives 0.
            this.p1.setAnimProgress(modelPlayerLiveDataValueGeneralFirstElevenPercent);
            this.p2.setAnimProgress(modelPlayerLiveDataValueGeneralGoalPercent);
            this.p3.setAnimProgress(modelPlayerLiveDataValueGeneralTimePercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerNumberTv, modelPlayerLiveDataValuePlayerNumberJavaLangStringModelPlayerLiveDataValuePlayerNumber);
            // The spinner receives the whole player value, which may be null, in the same pass as
            // the text views.
            com.sysabex.utils.ViewExtensions.setListOfItem(this.spinnerS, modelPlayerLiveDataValue2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssistCount, modelTextViewAssistCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoalCount, modelTextViewGoalCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMatchCount, modelTextViewMatchCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayer, modelTextViewPlayerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerNation, modelPlayerLiveDataValueCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerOld, modelTextViewPlayerOldText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerTeam, modelPlayerLiveDataValueTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, modelPlayerLiveDataValuePosition);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The progress bar is VISIBLE only while the model's loading flag holds true; in every
            // other case it is GONE.
            this.progressBar2.setVisibility(p2ProgressBarHide);
        }
        // The includes are bound last, after their setAnimProgress inputs were set above, so each
        // runs its own pending bindings with the new values in the same frame.
        executeBindingsOn(p1);
        executeBindingsOn(p2);
        executeBindingsOn(p3);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three source ids share one path: every info view click goes to the same model
        // method, which gets the clicked view and can tell the three apart by it.
        switch (sourceId) {
            case 1:
            case 2:
            case 3: {
                // localize variables for thread safety
                // model
                com.sysabex.gollercepte.viewmodel.PlayerViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                // The model is copied to a local before the null test, so the test and the call
                // use the same reference even if setModel runs at the same time.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // With a null model the click is ignored; otherwise the clicked view is
                    // forwarded as the only argument.
                    model.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
