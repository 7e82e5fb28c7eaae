/*
 * Fills the item_game_selection binding from a QuizApplication. A change to the app sets dirty bit
 * 0x1 and invalidateAll sets 0x2; on either bit, executeBindings reads the app's game and pushes
 * its live state, image URL, name and remaining time into four views. It observes no LiveData, so
 * rebinds happen only when setApp or invalidateAll is called.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.R;

public class ItemGameSelectionBindingImpl extends ItemGameSelectionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; imgBg, imageView23, imgMega and award_img are found by id
        // into slots 5 to 8 of the nine-slot array built by mapBindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgBg, 5);
        sViewsWithIds.put(R.id.imageView23, 6);
        sViewsWithIds.put(R.id.imgMega, 7);
        sViewsWithIds.put(R.id.award_img, 8);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView1;

    public ItemGameSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemGameSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is registered for change tracking, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only tag-located views have their tags cleared; the id-located slots 5 to 8 are left as
        // they are.
        this.clGameMain.setTag(null);
        this.liveText.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textView29.setTag(null);
        this.tvRemainingTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2, so the first pass is a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 3 is the id setApp notifies with; any other id returns false.
        if (3 == variableId) {
            setApp((com.sysabex.gaming.library.api.model.api.response.QuizApplication) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApp(@Nullable com.sysabex.gaming.library.api.model.api.response.QuizApplication App) {
        this.mApp = App;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setApp call that arrives during a
        // pass schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appGameMediaUrl = null;
        java.lang.String appGameName = null;
        com.sysabex.gaming.library.api.model.api.response.QuizApplication app = mApp;
        com.sysabex.gaming.library.api.model.ws.response.Game appGame = null;

        // Mask 0x3 covers both an app change and a full invalidation. With a null app or a null
        // game, appGame, the URL and the name stay null and are still written below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (app != null) {
                    // read app.game
                    appGame = app.getGame();
                }


                if (appGame != null) {
                    // read app.game.mediaUrl
                    appGameMediaUrl = appGame.getMediaUrl();
                    // read app.game.name
                    appGameName = appGame.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // appGame itself, possibly null, goes to GameExtensions.live and
            // GameExtensions.calculate; glideUrl gets the media URL with null as its third
            // argument.
            com.sysabex.utils.GameExtensions.live(this.liveText, appGame);
            com.sysabex.utils.GameExtensions.glideUrl(this.mboundView1, appGameMediaUrl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView29, appGameName);
            com.sysabex.utils.GameExtensions.calculate(this.tvRemainingTime, appGame);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
