/*
 * Declares the three text views and the bindable score for one leaderboard list row, plus static
 * inflate and bind helpers. The overloads that take no component pass DataBindingUtil's default
 * component to the overloads that inflate or bind game_leader_board_item. setScore is left to a
 * subclass.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class GameLeaderBoardItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomScoreTv2;
    @NonNull
    public final TextView gameScoreTv2;
    @NonNull
    public final TextView phoneNumberTv2;
    /**
     * Written by the subclass setter and returned as is by getScore.
     */
    @Bindable
    public com.sysabex.gaming.library.api.model.ws.response.GameScore mScore;

    /**
     * Stores the three view handles once, as final fields.
     */
    public GameLeaderBoardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bottomScoreTv2
        , TextView gameScoreTv2
        , TextView phoneNumberTv2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomScoreTv2 = bottomScoreTv2;
        this.gameScoreTv2 = gameScoreTv2;
        this.phoneNumberTv2 = phoneNumberTv2;
    }

    public abstract void setScore(@Nullable com.sysabex.gaming.library.api.model.ws.response.GameScore score);
    @Nullable
    public com.sysabex.gaming.library.api.model.ws.response.GameScore getScore() {
        return mScore;
    }
    @NonNull
    public static GameLeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return GameLeaderBoardItemBinding.inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameLeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return GameLeaderBoardItemBinding.inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GameLeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameLeaderBoardItemBinding>inflateInternal(inflater, R.layout.game_leader_board_item, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static GameLeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GameLeaderBoardItemBinding>inflateInternal(inflater, R.layout.game_leader_board_item, null, false, component);
    }
    /**
     * Expects a view inflated from game_leader_board_item.
     */
    public static GameLeaderBoardItemBinding bind(@NonNull View view) {
        return GameLeaderBoardItemBinding.bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GameLeaderBoardItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameLeaderBoardItemBinding)bind(component, view, R.layout.game_leader_board_item);
    }
}
