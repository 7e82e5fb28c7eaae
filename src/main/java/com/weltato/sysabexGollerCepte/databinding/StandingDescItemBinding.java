/*
 * Binds a legend row, an image and a text, to a ColorMap entry held in mColor. Callers get an
 * instance from inflate or bind, then pass the entry to the abstract setColor, which the subclass
 * implements by scheduling a rebind. getColor returns the last stored entry.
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
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.ColorMap;

public abstract class StandingDescItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final AppCompatTextView desc;

  /**
   * Legend entry whose colour and name the row shows; null until setColor is called.
   */
  @Bindable
  public ColorMap mColor;

  /**
   * Receives the image and text views already located by the subclass.
   */
  public StandingDescItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bg, AppCompatTextView desc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.desc = desc;
  }

  /**
   * The implementation stores the entry and schedules a rebind instead of touching the views
   * directly.
   */
  public abstract void setColor(@Nullable ColorMap color);

  @Nullable
  public ColorMap getColor() {
    return mColor;
  }

  @NonNull
  public static StandingDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StandingDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates standing_desc_item and returns the binding, optionally attached to root.
    return ViewDataBinding.<StandingDescItemBinding>inflateInternal(inflater, R.layout.standing_desc_item, root, attachToRoot, component);
  }

  @NonNull
  public static StandingDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StandingDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StandingDescItemBinding>inflateInternal(inflater, R.layout.standing_desc_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from standing_desc_item instead of inflating a new one.
   */
  public static StandingDescItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StandingDescItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (StandingDescItemBinding)bind(component, view, R.layout.standing_desc_item);
  }
}
