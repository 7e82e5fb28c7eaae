/*
 * Declares the view fields, the bindable model and the static entry points of a binding over the
 * game_wrong_answer_take_over layout, and leaves setModel abstract for a subclass. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and every bind overload
 * casts the result of the base bind for that layout. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameWrongAnswerTakeOverBinding extends ViewDataBinding {
  @NonNull
  public final View container2;

  @NonNull
  public final AppCompatTextView continueTv;

  @NonNull
  public final AppCompatImageView imageView10;

  @NonNull
  public final AppCompatImageView imageView11;

  @NonNull
  public final AppCompatImageView imageView20;

  @NonNull
  public final AppCompatTextView messageTest;

  @NonNull
  public final AppCompatImageView scoreImage;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView31;

  /**
   * getModel returns whatever a subclass's setModel stores here. It is null until then.
   */
  @Bindable
  public GameViewModel mModel;

  public GameWrongAnswerTakeOverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View container2, AppCompatTextView continueTv, AppCompatImageView imageView10,
      AppCompatImageView imageView11, AppCompatImageView imageView20, AppCompatTextView messageTest,
      AppCompatImageView scoreImage, TextView textView21, TextView textView24, TextView textView31) {
    // _localFieldCount goes to the base class unchanged, and each view argument is then stored in
    // the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.container2 = container2;
    this.continueTv = continueTv;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView20 = imageView20;
    this.messageTest = messageTest;
    this.scoreImage = scoreImage;
    this.textView21 = textView21;
    this.textView24 = textView24;
    this.textView31 = textView31;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameWrongAnswerTakeOverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below with a null parent and no attachment, so the returned root
    // has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameWrongAnswerTakeOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot arguments are passed through unchanged to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameWrongAnswerTakeOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameWrongAnswerTakeOverBinding>inflateInternal(inflater, R.layout.game_wrong_answer_take_over, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameWrongAnswerTakeOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameWrongAnswerTakeOverBinding>inflateInternal(inflater, R.layout.game_wrong_answer_take_over, null, false, component);
  }

  public static GameWrongAnswerTakeOverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameWrongAnswerTakeOverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from game_wrong_answer_take_over. The base
    // bind receives that layout id so it can build the matching binding.
    return (GameWrongAnswerTakeOverBinding)bind(component, view, R.layout.game_wrong_answer_take_over);
  }
}
