/*
 * Declares typed handles for the views of the game_pack layout, together with three bindable
 * variables: a leaderboard, a game model and a purchase model. Static factories inflate the layout
 * or attach to an existing view of it, always passing R.layout.game_pack to ViewDataBinding, which
 * returns the concrete subclass. That subclass fills the view fields once in the constructor.
 * Callers supply the variables through the three abstract setters.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard;
import com.sysabex.gollercepte.viewmodel.GameViewModel;
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel;

public abstract class GamePackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView6;

  @NonNull
  public final FrameLayout back3;

  @NonNull
  public final LinearLayout cardGoogle;

  @NonNull
  public final LinearLayout cardSysabex;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView confirmPayment;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView payText;

  @NonNull
  public final AppCompatImageView playOk;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final AppCompatTextView titleK;

  @NonNull
  public final AppCompatImageView sysabexCharge;

  /**
   * Bindable fields keep the last values passed to their setters and stay null until set; the
   * getters below return them unchanged.
   */
  @Bindable
  public LeaderBoard mLeaderboard;

  @Bindable
  public GameViewModel mModel;

  /**
   * Purchase model whose liveProgress the subclass observes to drive progressBar2.
   */
  @Bindable
  public PurchaseViewModel mPack;

  /**
   * Takes every view the layout exposes, in a fixed order that the subclass must match when it
   * casts entries of its bindings array.
   */
  public GamePackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView6, FrameLayout back3, LinearLayout cardGoogle,
      LinearLayout cardSysabex, ImageView closeButton, AppCompatTextView confirmPayment,
      RecyclerView list, AppCompatTextView payText, AppCompatImageView playOk,
      ProgressBar progressBar2, AppCompatTextView titleK, AppCompatImageView sysabexCharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView6 = appCompatImageView6;
    this.back3 = back3;
    this.cardGoogle = cardGoogle;
    this.cardSysabex = cardSysabex;
    this.closeButton = closeButton;
    this.confirmPayment = confirmPayment;
    this.list = list;
    this.payText = payText;
    this.playOk = playOk;
    this.progressBar2 = progressBar2;
    this.titleK = titleK;
    this.sysabexCharge = sysabexCharge;
  }

  /**
   * Abstract setters let the subclass decide which variables mark the binding dirty and which are
   * only stored.
   */
  public abstract void setLeaderboard(@Nullable LeaderBoard leaderboard);

  public abstract void setModel(@Nullable GameViewModel model);

  public abstract void setPack(@Nullable PurchaseViewModel pack);

  @Nullable
  public LeaderBoard getLeaderboard() {
    return mLeaderboard;
  }

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @Nullable
  public PurchaseViewModel getPack() {
    return mPack;
  }

  @NonNull
  public static GamePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument form it calls is kept for callers that
    // pass their own component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GamePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GamePackBinding>inflateInternal(inflater, R.layout.game_pack, root, attachToRoot, component);
  }

  @NonNull
  public static GamePackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached and has no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GamePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GamePackBinding>inflateInternal(inflater, R.layout.game_pack, null, false, component);
  }

  public static GamePackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GamePackBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that must already have been inflated from
    // game_pack, since the cast assumes that layout.
    return (GamePackBinding)bind(component, view, R.layout.game_pack);
  }
}
