/*
 * Abstract binding for the game_media_progress layout that exposes no view fields, only the model
 * slot, and whose static factories inflate that layout or wrap a view already built from it. The
 * behaviour, including how the model drives the layout, lives in the subclass that the data
 * binding runtime returns from inflateInternal or bind.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameMediaProgressBinding extends ViewDataBinding {

  /**
   * Last model given to setModel, read back by getModel and by the subclass when it binds; it is
   * null until set.
   */
  @Bindable
  public GameViewModel mModel;

  /**
   * Takes no view parameters because the layout declares no view ids; _localFieldCount sizes the
   * observable slots the subclass registers.
   */
  public GameMediaProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameMediaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameMediaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameMediaProgressBinding>inflateInternal(inflater, R.layout.game_media_progress, root, attachToRoot, component);
  }

  @NonNull
  public static GameMediaProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameMediaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so no parent layout params are applied and the caller adds
    // the root itself.
    return ViewDataBinding.<GameMediaProgressBinding>inflateInternal(inflater, R.layout.game_media_progress, null, false, component);
  }

  public static GameMediaProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameMediaProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameMediaProgressBinding)bind(component, view, R.layout.game_media_progress);
  }
}
