/*
 * Abstract binding for the game_home_screen layout. It holds typed fields for the layout's views,
 * the bindable GameViewModel field and static factories. The subclass supplies setModel, which
 * stores mModel and schedules a rebind, and getModel reads the field back. Inflate overloads
 * without a component use DataBindingUtil's default component and all end in inflateInternal for
 * this layout, while bind wraps a view already inflated from it.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameHomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final AppCompatImageView imageView22;

  @NonNull
  public final View leaderBoardButtonLayout;

  @NonNull
  public final AppCompatButton menuCloseButton;

  @NonNull
  public final View profileButtonLayout;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final View startButtonLayout;

  @NonNull
  public final ImageView teamLogo;

  @Bindable
  public GameViewModel mModel;

  public GameHomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline7, ImageView imageView21, AppCompatImageView imageView22,
      View leaderBoardButtonLayout, AppCompatButton menuCloseButton, View profileButtonLayout,
      ProgressBar progressBar2, View startButtonLayout, ImageView teamLogo) {
    // The base class keeps the root view and the number of observer slots the subclass asked for.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline7 = guideline7;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.leaderBoardButtonLayout = leaderBoardButtonLayout;
    this.menuCloseButton = menuCloseButton;
    this.profileButtonLayout = profileButtonLayout;
    this.progressBar2 = progressBar2;
    this.startButtonLayout = startButtonLayout;
    this.teamLogo = teamLogo;
  }

  /**
   * An implementation must store the model in mModel and request a rebind so the views pick up the
   * new model's state.
   */
  public abstract void setModel(@Nullable GameViewModel Model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must place it.
    return ViewDataBinding.<GameHomeScreenBinding>inflateInternal(inflater, R.layout.game_home_screen, null, false, component);
  }

  @NonNull
  public static GameHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<GameHomeScreenBinding>inflateInternal(inflater, R.layout.game_home_screen, root, attachToRoot, component);
  }

  public static GameHomeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameHomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a game_home_screen layout for this cast to succeed.
    return (GameHomeScreenBinding)bind(component, view, R.layout.game_home_screen);
  }
}
