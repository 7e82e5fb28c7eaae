/*
 * Abstract data-binding class for the fragment_game_loading layout that exposes a text view,
 * textCounterr, and an ImageView, whistleIcon. The inflate overloads build the layout with
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that already exists.
 * Overloads without a component argument forward DataBindingUtil.getDefaultComponent(), so every
 * call ends in one of the two component-taking methods.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class FragmentGameLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textCounterr;

  @NonNull
  public final ImageView whistleIcon;

  /**
   * The subclass passes 0 for _localFieldCount because the layout observes no fields.
   */
  public FragmentGameLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView textCounterr, ImageView whistleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textCounterr = textCounterr;
    this.whistleIcon = whistleIcon;
  }

  @NonNull
  public static FragmentGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameLoadingBinding>inflateInternal(inflater, R.layout.fragment_game_loading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned root view.
    return ViewDataBinding.<FragmentGameLoadingBinding>inflateInternal(inflater, R.layout.fragment_game_loading, null, false, component);
  }

  public static FragmentGameLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding that bind returns; the view has to come from
    // fragment_game_loading.
    return (FragmentGameLoadingBinding)bind(component, view, R.layout.fragment_game_loading);
  }
}
