/*
 * Declares the binding for the item_game_selection layout: it holds references to eight of its
 * views and a bindable QuizApplication, and leaves setApp to ItemGameSelectionBindingImpl. Each
 * inflate and bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, which hands the layout id
 * to ViewDataBinding.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gaming.library.api.model.api.response.QuizApplication;

public abstract class ItemGameSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView awardImg;

  @NonNull
  public final ConstraintLayout clGameMain;

  @NonNull
  public final CardView imageView23;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgMega;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView tvRemainingTime;

  /**
   * Written by setApp in the implementation and read by getApp; it stays null until an app is set.
   */
  @Bindable
  public QuizApplication mApp;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ItemGameSelectionBindingImpl passes 0.
   */
  public ItemGameSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView awardImg, ConstraintLayout clGameMain, CardView imageView23, ImageView imgBg,
      ImageView imgMega, TextView liveText, TextView textView29, TextView tvRemainingTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awardImg = awardImg;
    this.clGameMain = clGameMain;
    this.imageView23 = imageView23;
    this.imgBg = imgBg;
    this.imgMega = imgMega;
    this.liveText = liveText;
    this.textView29 = textView29;
    this.tvRemainingTime = tvRemainingTime;
  }

  /**
   * ItemGameSelectionBindingImpl stores the value, marks it dirty and requests a rebind, so the
   * views change on the next binding pass rather than during this call.
   */
  public abstract void setApp(@Nullable QuizApplication app);

  @Nullable
  public QuizApplication getApp() {
    return mApp;
  }

  @NonNull
  public static ItemGameSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGameSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGameSelectionBinding>inflateInternal(inflater, R.layout.item_game_selection, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGameSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the inflated view is returned detached.
    return ViewDataBinding.<ItemGameSelectionBinding>inflateInternal(inflater, R.layout.item_game_selection, null, false, component);
  }

  public static ItemGameSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_game_selection.
    return (ItemGameSelectionBinding)bind(component, view, R.layout.item_game_selection);
  }
}
