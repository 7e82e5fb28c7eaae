/*
 * Declares the binding for the item_match layout. It holds the switchLay and timeText views and
 * three bindable variables: whether the match is from past weeks, whether push is registered, and
 * the DailyMatch item. Setters are abstract and getters return the stored fields; inflate and bind
 * overloads resolve the default component and hand the item_match layout id to ViewDataBinding.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;

public abstract class ItemMatchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout switchLay;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * These are boxed Boolean flags: each getter returns null until its setter has run, so callers
   * must not auto-unbox them before then.
   */
  @Bindable
  public Boolean mIsMatchFromPastWeeks;

  @Bindable
  public Boolean mIsPushRegistered;

  @Bindable
  public DailyMatch mItem;

  /**
   * Only the two views are stored here; the count of observed fields comes from the subclass.
   */
  public ItemMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout switchLay, AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchLay = switchLay;
    this.timeText = timeText;
  }

  public abstract void setIsMatchFromPastWeeks(@Nullable Boolean isMatchFromPastWeeks);

  @Nullable
  public Boolean getIsMatchFromPastWeeks() {
    return mIsMatchFromPastWeeks;
  }

  public abstract void setIsPushRegistered(@Nullable Boolean isPushRegistered);

  @Nullable
  public Boolean getIsPushRegistered() {
    return mIsPushRegistered;
  }

  /**
   * The DailyMatch is the row's data; getItem returns null before setItem has been called.
   */
  public abstract void setItem(@Nullable DailyMatch item);

  @Nullable
  public DailyMatch getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMatchBinding>inflateInternal(inflater, R.layout.item_match, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, so the view comes back detached.
    return ViewDataBinding.<ItemMatchBinding>inflateInternal(inflater, R.layout.item_match, null, false, component);
  }

  public static ItemMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_match.
    return (ItemMatchBinding)bind(component, view, R.layout.item_match);
  }
}
