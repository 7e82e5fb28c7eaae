/*
 * Binds the question screen to a GameViewModel. It watches three of the model's LiveData values
 * (question media, a progress flag and the current question), derives view text and visibility
 * from them, and hands the model to three included layouts. Changes reach it through
 * onFieldChange, which turns each watched value's id into a bit of mDirtyFlags; setModel and
 * invalidateAll set their own bits and request a rebind. executeBindings takes and clears those
 * bits, recomputes only the expression groups whose masks they hit, and then runs the included
 * bindings.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public class GameQuestionScreenBindingImpl extends GameQuestionScreenBinding  {

    /**
     * There are seventeen binding slots in all. The root in slot 0 includes the live-count,
     * progress and media-progress layouts, and mapBindings places their bindings in slots 7, 8 and
     * 9.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"game_live_count", "game_progress", "game_media_progress"},
            new int[] {7, 8, 9},
            new int[] {R.layout.game_live_count,
                R.layout.game_progress,
                R.layout.game_media_progress});
        // These views are found by their ids and assigned slots 10 to 16 of the bindings array, so
        // the constructor can pick them out by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.questionScreenCloseButton, 10);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.questionTitle, 11);
        sViewsWithIds.put(R.id.card, 12);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.questionScreenPgBar, 13);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.frameLayout2, 14);
        sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.list, 15);
        sViewsWithIds.put(R.id.guideline6, 16);
    }
    /**
     * Media-progress include from slot 9. Its root's visibility follows the liveProgress value.
     */
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameMediaProgressBinding mboundView01;
    /**
     * Image view from slot 2. It receives the question media through loadVideo, together with song
     * and video.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView2;
    /**
     * Text view from slot 3. It is visible only for TEXT_QUESTION and shows the same text as
     * questionScreenQuestionTextView.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView3;
    /**
     * Progress include from slot 8. This binding only hands it the model.
     */
    @Nullable
    public final com.weltato.sysabexGollerCepte.databinding.GameProgressBinding mboundView0;

    public GameQuestionScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a 17-element array, by slot,
        // with the views and included bindings described by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public GameQuestionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed, ids 0 to 3, matching the cases in onFieldChange. Slot 0
        // is the root ConstraintLayout; each other cast takes a view by the slot that mapBindings
        // gave it.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.weltato.sysabexGollerCepte.databinding.GameLiveCountBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (com.sysabex.gollercepte.view.widgets.SongView) bindings[4]
            , (com.sysabex.gollercepte.view.widgets.QVideoView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these bound views. The root instead gets the
        // binding itself stored as its tag through setRootTag.
        this.audioImage.setTag(null);
        this.gameBack.setTag(null);
        this.mboundView0 = (com.weltato.sysabexGollerCepte.databinding.GameProgressBinding) bindings[8];
        // Like live in the parent constructor, the other two includes are registered as children,
        // so their rebind requests go through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.weltato.sysabexGollerCepte.databinding.GameMediaProgressBinding) bindings[9];
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.questionScreenQuestionTextView.setTag(null);
        this.song.setTag(null);
        this.video.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the invalidate bit and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies inside each group mask that executeBindings tests (0x50, 0x51, 0x52
                // and 0x58). The next pass therefore recomputes every expression.
                mDirtyFlags = 0x40L;
        }
        // Each included binding keeps its own dirty flags, so each one has to be invalidated
        // separately.
        live.invalidateAll();
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work may be in this binding's flags or in any include. They are checked in
            // turn, and the first one with work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (live.hasPendingBindings()) {
            return true;
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is question media, 1
        // the progress flag, 3 the question data, and 2 the included live-count binding. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelQuestionMediaLive((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.viewmodel.MQuestion>) object, fieldId);
            case 1 :
                return onChangeModelLiveProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLive((com.weltato.sysabexGollerCepte.databinding.GameLiveCountBinding) object, fieldId);
            case 3 :
                return onChangeModelNewQuestionData((androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.Question>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 is BR._all
    private boolean onChangeModelQuestionMediaLive(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.viewmodel.MQuestion> ModelQuestionMediaLive, int fieldId) {
        // Any property change (fieldId 0) sets bit 0x1, which later selects only the 0x51 group
        // that reloads the media. Returning true tells ViewDataBinding that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLiveProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLiveProgress, int fieldId) {
        // Bit 0x2 makes the next pass recompute only the progress-visibility group (mask 0x52).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLive(com.weltato.sysabexGollerCepte.databinding.GameLiveCountBinding Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNewQuestionData(androidx.lifecycle.MutableLiveData<com.sysabex.gaming.library.api.model.ws.response.Question> ModelNewQuestionData, int fieldId) {
        // Bit 0x8 makes the next pass recompute the question text and type group (mask 0x58).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Observing LiveData needs a lifecycle owner, so the same owner is also given to each
        // included binding, which manages its own observers.
        super.setLifecycleOwner(lifecycleOwner);
        live.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic entry for callers that know only a variable id. It returns false for any other
        // id, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        // 11 is BR.model, 13 is BR.profile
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

    public void setProfile(@Nullable com.sysabex.gollercepte.viewmodel.GameProfileViewModel Profile) {
        this.mProfile = Profile;
    }
    public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Model) {
        // Setting bit 0x10, which is in every group mask, means a new model, or null, recomputes
        // all expressions and re-passes the model to the includes.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes made before the next frame are coalesced into one pass.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNewQuestionDataQuestionText = null;
        boolean modelIsCasualGame = false;
        int modelIsCasualGameViewGONEViewVISIBLE = 0;
        com.sysabex.gollercepte.viewmodel.MQuestion modelQuestionMediaLiveValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ModelLiveProgress = null;
        // The model is read once into a local, so the whole pass uses one model. A null model
        // leaves every derived value below at its default.
        com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
        androidx.lifecycle.LiveData<com.sysabex.gaming.library.api.model.ws.response.Question> ModelNewQuestionData = null;
        int isVideoOrAudioQuestionViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<com.sysabex.gollercepte.viewmodel.MQuestion> ModelQuestionMediaLive = null;
        boolean isAudioQuestion = false;
        boolean isVideoOrAudioQuestion = false;
        int isTextQuestionViewVISIBLEViewGONE1 = 0;
        boolean modelLiveProgressValue = false;
        int modelLiveProgressViewVISIBLEViewGONE = 0;
        com.sysabex.gaming.library.api.model.ws.response.QuestionType modelNewQuestionDataQuestionType = null;
        boolean modelNewQuestionDataQuestionTypeTEXTQUESTION = false;
        com.sysabex.gaming.library.api.model.ws.response.Question modelNewQuestionDataValue = null;
        boolean modelNewQuestionDataQuestionTypeVIDEOQUESTION = false;
        boolean modelNewQuestionDataQuestionTypeTEXTQUESTION1 = false;
        int isTextQuestionViewGONEViewVISIBLE1 = 0;

        // 0x5b is the union of the group masks. If none of those bits is set, no expression is
        // recomputed and only the includes are executed.
        if ((dirtyFlags & 0x5bL) != 0) {


                // This group runs only when the model is replaced or everything is invalidated.
                // For example, isCasualGame true gives View.GONE for the live-count include, and a
                // null model gives VISIBLE.
                if ((dirtyFlags & 0x50L) != 0) {
                    if (model != null) {
                        // read model.isCasualGame
                        modelIsCasualGame = model.isCasualGame();
                    }
                    if((dirtyFlags & 0x50L) != 0) {
                        if(modelIsCasualGame) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read model.isCasualGame ? View.GONE : View.VISIBLE
                        modelIsCasualGameViewGONEViewVISIBLE = ((modelIsCasualGame) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // Registering slot 0 with the current LiveData, or with null, replaces any earlier
                // observer, so only the present model's media source is watched.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (model != null) {
                        // read model.questionMediaLive
                        ModelQuestionMediaLive = model.getQuestionMediaLive();
                    }
                    updateLiveDataRegistration(0, ModelQuestionMediaLive);

                    if (ModelQuestionMediaLive != null) {
                        // read model.questionMediaLive.getValue()
                        modelQuestionMediaLiveValue = ModelQuestionMediaLive.getValue();
                    }
                }
                // A null LiveData or a null value unboxes to false through safeUnbox, and false
                // hides the media-progress include.
                if ((dirtyFlags & 0x52L) != 0) {
                    if (model != null) {
                        // read model.liveProgress
                        ModelLiveProgress = model.getLiveProgress();
                    }
                    updateLiveDataRegistration(1, ModelLiveProgress);

                        // read model.liveProgress.getValue()
                        modelLiveProgressValue = ViewDataBinding.safeUnbox(ModelLiveProgress != null ? ModelLiveProgress.getValue() : null);

                    if((dirtyFlags & 0x52L) != 0) {
                        if(modelLiveProgressValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read model.liveProgress ? View.VISIBLE : View.GONE
                        modelLiveProgressViewVISIBLEViewGONE = ((modelLiveProgressValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The current Question decides the text and which views show. With no question or
                // no model the type is null, so both equality checks are false and the inequality
                // is true: questionScreenQuestionTextView shows with null text, while mboundView3
                // and audioImage stay gone.
                if ((dirtyFlags & 0x58L) != 0) {
                    if (model != null) {
                        // read model.newQuestionData
                        ModelNewQuestionData = model.getNewQuestionData();
                    }
                    updateLiveDataRegistration(3, ModelNewQuestionData);

                    if (ModelNewQuestionData != null) {
                        // read model.newQuestionData.getValue()
                        modelNewQuestionDataValue = ModelNewQuestionData.getValue();
                    }

                    // Type and text are both read from the same Question object taken from
                    // getValue.
                    if (modelNewQuestionDataValue != null) {

                            // read model.newQuestionData.questionType
                            modelNewQuestionDataQuestionType = modelNewQuestionDataValue.getQuestionType();

                            // read model.newQuestionData.questionText
                            modelNewQuestionDataQuestionText = modelNewQuestionDataValue.getQuestionText();
                    }


                        // read (model.newQuestionData.questionType) == (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION)
                        modelNewQuestionDataQuestionTypeTEXTQUESTION1 = (modelNewQuestionDataQuestionType) == (com.sysabex.gaming.library.api.model.ws.response.QuestionType.TEXT_QUESTION);
                    // read (model.newQuestionData.questionType) == (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@VIDEO_QUESTION)
                    modelNewQuestionDataQuestionTypeVIDEOQUESTION = (modelNewQuestionDataQuestionType) == (com.sysabex.gaming.library.api.model.ws.response.QuestionType.VIDEO_QUESTION);
                    // read (model.newQuestionData.questionType) != (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION)
                    modelNewQuestionDataQuestionTypeTEXTQUESTION = (modelNewQuestionDataQuestionType) != (com.sysabex.gaming.library.api.model.ws.response.QuestionType.TEXT_QUESTION);
                    if((dirtyFlags & 0x58L) != 0) {
                        if(modelNewQuestionDataQuestionTypeTEXTQUESTION1) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // The 0x200 bit records "not VIDEO_QUESTION", and it is what lets the song
                    // check below run.
                    if((dirtyFlags & 0x58L) != 0) {
                        if(modelNewQuestionDataQuestionTypeVIDEOQUESTION) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x58L) != 0) {
                        if(modelNewQuestionDataQuestionTypeTEXTQUESTION) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                        // read (model.newQuestionData.questionType) == (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION) ? View.VISIBLE : View.GONE
                        isTextQuestionViewVISIBLEViewGONE1 = ((modelNewQuestionDataQuestionTypeTEXTQUESTION1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read (model.newQuestionData.questionType) != (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION) ? View.VISIBLE : View.GONE
                        isTextQuestionViewGONEViewVISIBLE1 = ((modelNewQuestionDataQuestionTypeTEXTQUESTION) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // This check is evaluated only when the type is not VIDEO_QUESTION, matching the
        // short-circuit of the ternary. For example, SONG_QUESTION sets 0x200 here and gives
        // isAudioQuestion true.
        if ((dirtyFlags & 0x200L) != 0) {

                // read model.newQuestionData.questionType == @com.sysabex.gaming.library.api.model.ws.response.QuestionType@SONG_QUESTION
                isAudioQuestion = (modelNewQuestionDataQuestionType == com.sysabex.gaming.library.api.model.ws.response.QuestionType.SONG_QUESTION);
        }

        // Video or song questions show the audio image. VIDEO_QUESTION is true directly,
        // SONG_QUESTION is true through isAudioQuestion, and TEXT_QUESTION is false, giving GONE.
        if ((dirtyFlags & 0x58L) != 0) {

                // read VIDEO_QUESTION ? true : SONG_QUESTION
                isVideoOrAudioQuestion = ((modelNewQuestionDataQuestionTypeVIDEOQUESTION) ? (true) : (isAudioQuestion));
            if((dirtyFlags & 0x58L) != 0) {
                if(isVideoOrAudioQuestion) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (VIDEO_QUESTION ? true : SONG_QUESTION) ? View.VISIBLE : View.GONE
                isVideoOrAudioQuestionViewVISIBLEViewGONE = ((isVideoOrAudioQuestion) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both text views get the same text, and visibility decides which one is seen: mboundView3
        // for TEXT_QUESTION, questionScreenQuestionTextView for every other type, including null.
        if ((dirtyFlags & 0x58L) != 0) {

            this.audioImage.setVisibility(isVideoOrAudioQuestionViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelNewQuestionDataQuestionText);
            this.mboundView3.setVisibility(isTextQuestionViewVISIBLEViewGONE1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionScreenQuestionTextView, modelNewQuestionDataQuestionText);
            this.questionScreenQuestionTextView.setVisibility(isTextQuestionViewGONEViewVISIBLE1);
        }
        // The includes receive the model only when it is replaced or everything is invalidated,
        // because LiveData changes do not change the model reference.
        if ((dirtyFlags & 0x50L) != 0) {

            this.live.getRoot().setVisibility(modelIsCasualGameViewGONEViewVISIBLE);
            this.live.setModel(model);
            this.mboundView0.setModel(model);
            this.mboundView01.setModel(model);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.mboundView01.getRoot().setVisibility(modelLiveProgressViewVISIBLEViewGONE);
        }
        // The same media value, possibly null, is pushed to the image, song and video views
        // whenever the media LiveData or the model changes. What happens in each view is decided
        // by GameExtensions.loadVideo.
        if ((dirtyFlags & 0x51L) != 0) {

            com.sysabex.utils.GameExtensions.loadVideo(this.mboundView2, modelQuestionMediaLiveValue);
            com.sysabex.utils.GameExtensions.loadVideo(this.song, modelQuestionMediaLiveValue);
            com.sysabex.utils.GameExtensions.loadVideo(this.video, modelQuestionMediaLiveValue);
        }
        // The included bindings run after this binding's values, including any newly set model,
        // have been applied.
        executeBindingsOn(live);
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.questionMediaLive
        flag 1 (0x2L): model.liveProgress
        flag 2 (0x4L): live
        flag 3 (0x8L): model.newQuestionData
        flag 4 (0x10L): model
        flag 6 (0x40L): null
        flag 7 (0x80L): (VIDEO_QUESTION ? true : SONG_QUESTION) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): (VIDEO_QUESTION ? true : SONG_QUESTION) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): model.newQuestionData.questionType == VIDEO_QUESTION ? true : model.newQuestionData.questionType == SONG_QUESTION
        flag 10 (0x400L): model.newQuestionData.questionType == VIDEO_QUESTION ? true : model.newQuestionData.questionType == SONG_QUESTION
        flag 11 (0x800L): model.liveProgress ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): model.liveProgress ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): model.isCasualGame ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): model.isCasualGame ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): (model.newQuestionData.questionType) == (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): (model.newQuestionData.questionType) == (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION) ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): (model.newQuestionData.questionType) != (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION) ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): (model.newQuestionData.questionType) != (@com.sysabex.gaming.library.api.model.ws.response.QuestionType@TEXT_QUESTION) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
