/*
 * Binds a progress layout made of a FrameLayout, a ProgressBar and a percentage text view to a
 * nullable Integer, mAnimProgress. Instances come from the inflate methods or from bind on an
 * existing view. Values go in through the abstract setAnimProgress, which the subclass implements
 * by scheduling a rebind. getAnimProgress returns whatever was last stored.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class PlayerProgressLyoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardViewRemainingRights;

  @NonNull
  public final ProgressBar funProgress;

  @NonNull
  public final AppCompatTextView percent;

  /**
   * Progress value to show; null until setAnimProgress is called.
   */
  @Bindable
  public Integer mAnimProgress;

  /**
   * Receives the three views already located by the subclass; _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  public PlayerProgressLyoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardViewRemainingRights, ProgressBar funProgress, AppCompatTextView percent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewRemainingRights = cardViewRemainingRights;
    this.funProgress = funProgress;
    this.percent = percent;
  }

  /**
   * The implementation stores the value and schedules a rebind, so the text changes on the next
   * binding pass.
   */
  public abstract void setAnimProgress(@Nullable Integer animProgress);

  @Nullable
  public Integer getAnimProgress() {
    return mAnimProgress;
  }

  @NonNull
  public static PlayerProgressLyoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerProgressLyoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates player_progress_lyout and returns its binding. attachToRoot decides whether the
    // result is added to root.
    return ViewDataBinding.<PlayerProgressLyoutBinding>inflateInternal(inflater, R.layout.player_progress_lyout, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerProgressLyoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerProgressLyoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerProgressLyoutBinding>inflateInternal(inflater, R.layout.player_progress_lyout, null, false, component);
  }

  /**
   * Wraps a view already inflated from player_progress_lyout instead of inflating a new one.
   */
  public static PlayerProgressLyoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerProgressLyoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerProgressLyoutBinding)bind(component, view, R.layout.player_progress_lyout);
  }
}
