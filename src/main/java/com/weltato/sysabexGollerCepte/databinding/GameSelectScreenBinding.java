/*
 * Declares typed fields for the game_select_screen layout's views and one bindable GameViewModel,
 * plus static factories that inflate or bind that layout. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated variants. Those variants call
 * inflateInternal or bind with R.layout.game_select_screen. setModel is abstract;
 * GameSelectScreenBindingImpl stores its value in mModel, which getModel returns.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class GameSelectScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton back;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView leaderButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView profileButton;

  /**
   * Its visibility is the only view state the implementation binds, driven by
   * model.progressStatus.
   */
  @NonNull
  public final ProgressBar progressBar2;

  /**
   * rv is a DiscreteScrollView, so the layout and this field need that library at runtime.
   */
  @NonNull
  public final DiscreteScrollView rv;

  @NonNull
  public final AppCompatButton settingsCard;

  /**
   * Null until setModel runs, so getModel may return null.
   */
  @Bindable
  public GameViewModel mModel;

  /**
   * _localFieldCount is 1 in GameSelectScreenBindingImpl: the single watched progressStatus
   * LiveData.
   */
  public GameSelectScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton back, FrameLayout flBanner, ImageView imageView5, ImageView leaderButton,
      ImageView playButton, ImageView profileButton, ProgressBar progressBar2,
      DiscreteScrollView rv, AppCompatButton settingsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.flBanner = flBanner;
    this.imageView5 = imageView5;
    this.leaderButton = leaderButton;
    this.playButton = playButton;
    this.profileButton = profileButton;
    this.progressBar2 = progressBar2;
    this.rv = rv;
    this.settingsCard = settingsCard;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameSelectScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameSelectScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a game_select_screen layout, or the cast in the component variant
   * fails.
   */
  public static GameSelectScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameSelectScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameSelectScreenBinding>inflateInternal(inflater, R.layout.game_select_screen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GameSelectScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view is not attached anywhere.
    return ViewDataBinding.<GameSelectScreenBinding>inflateInternal(inflater, R.layout.game_select_screen, null, false, component);
  }

  @Deprecated
  public static GameSelectScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameSelectScreenBinding)bind(component, view, R.layout.game_select_screen);
  }
}
