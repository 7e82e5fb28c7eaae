/*
 * Declares the typed view fields and two bindable variables for the game_record layout, plus
 * static factories that inflate or bind that layout. Each overload without a component forwards to
 * a deprecated variant with DataBindingUtil's default component. Those variants call
 * inflateInternal or bind with R.layout.game_record. setModel and setProfile are abstract;
 * GameRecordBindingImpl stores their values in mModel and mProfile, which the getters return.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameRecordBinding extends ViewDataBinding {
  @NonNull
  public final View container3;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  /**
   * Typed as ImageButton, unlike the other imageView fields, so code reading it must use that
   * type.
   */
  @NonNull
  public final ImageButton imageView15;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  /**
   * May be null until a setter runs. The implementation reads this field both during binding
   * passes and at click time.
   */
  @Bindable
  public GameViewModel mModel;

  /**
   * May be null until setProfile runs. When it is null, the implementation passes a null image
   * string to the image view.
   */
  @Bindable
  public GameProfileViewModel mProfile;

  /**
   * Each view comes from the implementation's bindings array. _localFieldCount is the number of
   * observable slots the implementation watches, which is 2 in GameRecordBindingImpl.
   */
  public GameRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View container3, ImageView imageView12, ImageView imageView13, ImageView imageView14,
      ImageButton imageView15, ImageView imageView17, TextView textView23, TextView textView25,
      TextView textView26, TextView textView27, TextView textView28, TextView textView30,
      TextView textView32) {
    // The base class must be constructed before the view fields are assigned, and these fields are
    // final, so each is set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.container3 = container3;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView17 = imageView17;
    this.textView23 = textView23;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView32 = textView32;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  public abstract void setProfile(@Nullable GameProfileViewModel profile);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @Nullable
  public GameProfileViewModel getProfile() {
    return mProfile;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static GameRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an already inflated game_record layout, or the cast in the component
   * variant fails.
   */
  public static GameRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the game_record layout id, so the returned binding always matches this class's
    // fields.
    return ViewDataBinding.<GameRecordBinding>inflateInternal(inflater, R.layout.game_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GameRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the inflated view is attached nowhere and has no parent
    // layout parameters.
    return ViewDataBinding.<GameRecordBinding>inflateInternal(inflater, R.layout.game_record, null, false, component);
  }

  @Deprecated
  public static GameRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast trusts that the layout id maps to this binding type. A view from another layout is
    // not accepted here.
    return (GameRecordBinding)bind(component, view, R.layout.game_record);
  }
}
