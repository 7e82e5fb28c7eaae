/*
 * Holds typed references to the views of the game_continue_dialog layout and a bindable
 * GameViewModel slot named model, built on the data binding library's ViewDataBinding. The static
 * inflate overloads create the tree from R.layout.game_continue_dialog, and bind wraps an existing
 * one. Both return the binding type for that layout. The constructor stores the views unchanged.
 * setModel is abstract, so the implementing class updates mModel and schedules a rebind. getModel
 * returns mModel as last stored, or null before any set.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameContinueDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatButton back2;

  @NonNull
  public final AppCompatTextView dMessage;

  @NonNull
  public final TextView gTitle;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final AppCompatImageView imageView20;

  @NonNull
  public final LinearLayoutCompat okButton;

  /**
   * Read by GameContinueDialogBindingImpl for the dialog message, for the included button binding
   * and in the click handler.
   */
  @Bindable
  public GameViewModel mModel;

  /**
   * okButton is a LinearLayoutCompat rather than a Button; the implementation also treats it as
   * the container of an included layout.
   */
  public GameContinueDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView2, AppCompatButton back2, AppCompatTextView dMessage,
      TextView gTitle, Guideline guideline8, AppCompatImageView imageView20,
      LinearLayoutCompat okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView2 = appCompatImageView2;
    this.back2 = back2;
    this.dMessage = dMessage;
    this.gTitle = gTitle;
    this.guideline8 = guideline8;
    this.imageView20 = imageView20;
    this.okButton = okButton;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameContinueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameContinueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameContinueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag follow LayoutInflater rules: when attachToRoot is true, the view is
    // added to root.
    return ViewDataBinding.<GameContinueDialogBinding>inflateInternal(inflater, R.layout.game_continue_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameContinueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached because root is null and attachToRoot is false.
    return ViewDataBinding.<GameContinueDialogBinding>inflateInternal(inflater, R.layout.game_continue_dialog, null, false, component);
  }

  public static GameContinueDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameContinueDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by the game_continue_dialog layout id, so view should be the root of
    // that layout.
    return (GameContinueDialogBinding)bind(component, view, R.layout.game_continue_dialog);
  }
}
