/*
 * Holds the single TeamTextView of the nd_standing_header layout and offers static inflate and
 * bind factories for it. The plain overloads supply DataBindingUtil's default component to the
 * deprecated overloads. Those overloads resolve R.layout.nd_standing_header through
 * inflateInternal or the base bind. No bindable variable is declared, so nothing in this type
 * writes the header text.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.view.widgets.TeamTextView;

public abstract class NdStandingHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TeamTextView tvStandingHeader;

  /**
   * tvStandingHeader is stored as passed and is the only view this binding exposes.
   */
  public NdStandingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TeamTextView tvStandingHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStandingHeader = tvStandingHeader;
  }

  @NonNull
  public static NdStandingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated header is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NdStandingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from nd_standing_header; the cast in the overload below relies on that.
   */
  public static NdStandingHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NdStandingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NdStandingHeaderBinding>inflateInternal(inflater, R.layout.nd_standing_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NdStandingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NdStandingHeaderBinding>inflateInternal(inflater, R.layout.nd_standing_header, null, false, component);
  }

  @Deprecated
  public static NdStandingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (NdStandingHeaderBinding)bind(component, view, R.layout.nd_standing_header);
  }
}
