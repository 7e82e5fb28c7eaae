/*
 * Abstract binding for the game_empty layout that holds typed references to its close button and
 * image view. It also offers static inflate and bind factories. Overloads without a component pass
 * DataBindingUtil's default component; every inflate path ends in inflateInternal with this layout
 * id, and bind wraps a view that was already inflated. No variables are declared, so the binding
 * only gives typed access to views.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class GameEmptyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final ImageView closeButton2;

  public GameEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView3, ImageView closeButton2) {
    // The base class stores the root view and the count of observed fields the subclass needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView3 = appCompatImageView3;
    this.closeButton2 = closeButton2;
  }

  @NonNull
  public static GameEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot set to false, the inflated view comes back detached, and
    // the caller must add it to a parent.
    return ViewDataBinding.<GameEmptyBinding>inflateInternal(inflater, R.layout.game_empty, null, false, component);
  }

  @NonNull
  public static GameEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set to true and a non-null root, the inflated view is added to root.
    // Either way, root supplies the layout params.
    return ViewDataBinding.<GameEmptyBinding>inflateInternal(inflater, R.layout.game_empty, root, attachToRoot, component);
  }

  public static GameEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a game_empty layout for the base bind to return a binding this
    // cast accepts.
    return (GameEmptyBinding)bind(component, view, R.layout.game_empty);
  }
}
