/*
 * Declares typed references to the views of the game_award layout and a bindable GameViewModel
 * slot named viewmodel, on top of the Android data binding library's ViewDataBinding. Callers get
 * an instance from a static factory: the inflate overloads build the view tree from
 * R.layout.game_award, and bind wraps a tree already built from it. The constructor only stores
 * the views it is handed. Setting the view model is left abstract, so the implementing class
 * decides how the views react to it. getViewmodel returns whatever was last stored.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameAwardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView7;

  @NonNull
  public final CardView cardd;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final AppCompatImageView v;

  /**
   * Last view model passed to setViewmodel, or null before any is set; GameAwardBindingImpl reads
   * it when binding the text and when handling clicks.
   */
  @Bindable
  public GameViewModel mViewmodel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields this binding
   * tracks; the remaining arguments are kept as the public views.
   */
  public GameAwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView7, CardView cardd, ImageView closeButton,
      Guideline guideline5, ImageView imgBanner, TextView textView22, AppCompatImageView v) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView7 = appCompatImageView7;
    this.cardd = cardd;
    this.closeButton = closeButton;
    this.guideline5 = guideline5;
    this.imgBanner = imgBanner;
    this.textView22 = textView22;
    this.v = v;
  }

  public abstract void setViewmodel(@Nullable GameViewModel viewmodel);

  @Nullable
  public GameViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static GameAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is added to
    // root.
    return ViewDataBinding.<GameAwardBinding>inflateInternal(inflater, R.layout.game_award, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the result is not attached to any parent.
    return ViewDataBinding.<GameAwardBinding>inflateInternal(inflater, R.layout.game_award, null, false, component);
  }

  public static GameAwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAwardBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the game_award layout id, so view should be the root of a tree
    // inflated from that layout.
    return (GameAwardBinding)bind(component, view, R.layout.game_award);
  }
}
