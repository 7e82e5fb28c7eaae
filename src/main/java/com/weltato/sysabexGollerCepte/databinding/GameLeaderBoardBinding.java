/*
 * Abstract binding for game_leader_board. It holds typed view fields, three bindable variables (a
 * profile view model, a LeaderBoard and a game view model) and static inflate and bind factories.
 * The bottom item is a nested binding registered through setContainedBinding, so its pending work
 * runs when this binding executes. Subclasses supply the three setters, and each getter returns
 * the stored field, which is null until that setter runs.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard;
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameLeaderBoardBinding extends ViewDataBinding {
  @NonNull
  public final GameLeaderBoardBottomItemBinding bottomItem;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final View v;

  /**
   * A bindable profile view model that stays null until setProfile is called.
   */
  @Bindable
  public GameProfileViewModel mProfile;

  /**
   * Bindable leaderboard data that stays null until setLeaderboard is called.
   */
  @Bindable
  public LeaderBoard mLeaderboard;

  /**
   * A bindable game view model that stays null until setModel is called.
   */
  @Bindable
  public GameViewModel mModel;

  public GameLeaderBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GameLeaderBoardBottomItemBinding bottomItem, ImageView closeButton, Guideline guideline4,
      Guideline guideline5, ImageView imageView4, ImageView imageView9, ImageView imgBanner,
      RecyclerView list, TextView textView14, TextView textView15, TextView textView16,
      TextView textView17, TextView textView19, TextView textView20, TextView textView22, View v) {
    // The base class keeps the root view and the number of observer slots the subclass needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomItem = bottomItem;
    // Registering after the assignment ties the included bottom layout's binding to this one as
    // its container.
    setContainedBinding(this.bottomItem);
    this.closeButton = closeButton;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.imageView4 = imageView4;
    this.imageView9 = imageView9;
    this.imgBanner = imgBanner;
    this.list = list;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView22 = textView22;
    this.v = v;
  }

  /**
   * An implementation must store the value in mProfile and request a rebind.
   */
  public abstract void setProfile(@Nullable GameProfileViewModel Profile);

  @Nullable
  public GameProfileViewModel getProfile() {
    return mProfile;
  }

  /**
   * An implementation must store the value in mLeaderboard and request a rebind.
   */
  public abstract void setLeaderboard(@Nullable LeaderBoard leaderboard);

  @Nullable
  public LeaderBoard getLeaderboard() {
    return mLeaderboard;
  }

  /**
   * An implementation must store the value in mModel and request a rebind.
   */
  public abstract void setModel(@Nullable GameViewModel Model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is returned detached.
    return ViewDataBinding.<GameLeaderBoardBinding>inflateInternal(inflater, R.layout.game_leader_board, null, false, component);
  }

  @NonNull
  public static GameLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<GameLeaderBoardBinding>inflateInternal(inflater, R.layout.game_leader_board, root, attachToRoot, component);
  }

  public static GameLeaderBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameLeaderBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a game_leader_board layout for this cast to succeed.
    return (GameLeaderBoardBinding)bind(component, view, R.layout.game_leader_board);
  }
}
