/*
 * Declares the typed view handles and the model slot for the game_live_count layout, with static
 * factories that either inflate that layout or attach to a view already built from it. Every
 * factory ends in ViewDataBinding's inflateInternal or bind with R.layout.game_live_count, so the
 * data binding runtime chooses the concrete subclass returned. Callers then hand that object a
 * GameViewModel through setModel.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameLiveCountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ball1;

  @NonNull
  public final AppCompatTextView liveTv;

  @NonNull
  public final AppCompatImageView questionScreenCloseButton2;

  /**
   * Holds the model last passed to setModel and is null until a caller sets one.
   */
  @Bindable
  public GameViewModel mModel;

  /**
   * Receives the three views the subclass has already located, so each view field is fixed at
   * construction and never reassigned.
   */
  public GameLiveCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ball1, AppCompatTextView liveTv,
      AppCompatImageView questionScreenCloseButton2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ball1 = ball1;
    this.liveTv = liveTv;
    this.questionScreenCloseButton2 = questionScreenCloseButton2;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameLiveCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is the usual entry point when inflating
    // into a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameLiveCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameLiveCountBinding>inflateInternal(inflater, R.layout.game_live_count, root, attachToRoot, component);
  }

  @NonNull
  public static GameLiveCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to its hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameLiveCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameLiveCountBinding>inflateInternal(inflater, R.layout.game_live_count, null, false, component);
  }

  public static GameLiveCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameLiveCountBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameLiveCountBinding)bind(component, view, R.layout.game_live_count);
  }
}
