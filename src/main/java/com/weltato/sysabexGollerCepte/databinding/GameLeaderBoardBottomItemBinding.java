/*
 * Declares the view handles and bindable variables for the leaderboard bottom-item layout, plus
 * static ways to get one. The inflate and bind overloads that take no component pass
 * DataBindingUtil's default component to the overloads that inflate or bind
 * game_leader_board_bottom_item. The concrete setters are left to a subclass.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class GameLeaderBoardBottomItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomScoreTv;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView gameScoreTv;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final TextView phoneNumberTv;
    /**
     * Backing fields for the setters: subclasses write them, and the getters below just return
     * them.
     */
    @Bindable
    public com.sysabex.gaming.library.api.model.ws.response.GameScore mScore;
    @Bindable
    public com.sysabex.gollercepte.viewmodel.GameProfileViewModel mProfile;

    /**
     * View handles are fixed at construction and never reassigned; _localFieldCount is passed
     * through to ViewDataBinding unchanged.
     */
    public GameLeaderBoardBottomItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bottomScoreTv
        , ConstraintLayout constraintLayout
        , TextView gameScoreTv
        , AppCompatImageView image
        , TextView phoneNumberTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomScoreTv = bottomScoreTv;
        this.constraintLayout = constraintLayout;
        this.gameScoreTv = gameScoreTv;
        this.image = image;
        this.phoneNumberTv = phoneNumberTv;
    }

    /**
     * An implementation stores the profile and schedules a rebind; null is accepted.
     */
    public abstract void setProfile(@Nullable com.sysabex.gollercepte.viewmodel.GameProfileViewModel profile);
    @Nullable
    public com.sysabex.gollercepte.viewmodel.GameProfileViewModel getProfile() {
        return mProfile;
    }
    public abstract void setScore(@Nullable com.sysabex.gaming.library.api.model.ws.response.GameScore score);
    @Nullable
    public com.sysabex.gaming.library.api.model.ws.response.GameScore getScore() {
        return mScore;
    }
    @NonNull
    public static GameLeaderBoardBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return GameLeaderBoardBottomItemBinding.inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameLeaderBoardBottomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot behave as in LayoutInflater.inflate; when attachToRoot is true,
        // the new view is added to root.
        return GameLeaderBoardBottomItemBinding.inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GameLeaderBoardBottomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameLeaderBoardBottomItemBinding>inflateInternal(inflater, R.layout.game_leader_board_bottom_item, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static GameLeaderBoardBottomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GameLeaderBoardBottomItemBinding>inflateInternal(inflater, R.layout.game_leader_board_bottom_item, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout; the cast in the overload below expects that
     * layout's own binding type.
     */
    public static GameLeaderBoardBottomItemBinding bind(@NonNull View view) {
        return GameLeaderBoardBottomItemBinding.bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GameLeaderBoardBottomItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameLeaderBoardBottomItemBinding)bind(component, view, R.layout.game_leader_board_bottom_item);
    }
}
