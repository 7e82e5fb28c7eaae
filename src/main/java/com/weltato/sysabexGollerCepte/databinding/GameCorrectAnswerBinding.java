/*
 * Declares the views of the game_correct_answer layout, among them several score text views and a
 * backing ConstraintLayout, plus a bindable GameViewModel slot named model. Instances come from
 * the static inflate overloads, which inflate R.layout.game_correct_answer, or from bind, which
 * wraps a tree already built from it. The constructor stores the supplied views unchanged. It
 * passes the component, the root and the observable-field count to ViewDataBinding. setModel is
 * abstract here, so how the views respond to a model is decided by the implementing class.
 * getModel returns the stored value.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameCorrectAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backView;

  @NonNull
  public final AppCompatImageView card;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView messageTest;

  @NonNull
  public final AppCompatTextView puanTv;

  @NonNull
  public final AppCompatTextView scoreTv;

  @NonNull
  public final AppCompatTextView scoreTv2;

  @NonNull
  public final TextView totalScoreTv;

  /**
   * Null until setModel is called on the concrete binding.
   */
  @Bindable
  public GameViewModel mModel;

  /**
   * line is typed as a plain View, so only View methods are available on it without a cast.
   */
  public GameCorrectAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backView, AppCompatImageView card, View line,
      AppCompatTextView messageTest, AppCompatTextView puanTv, AppCompatTextView scoreTv,
      AppCompatTextView scoreTv2, TextView totalScoreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.card = card;
    this.line = line;
    this.messageTest = messageTest;
    this.puanTv = puanTv;
    this.scoreTv = scoreTv;
    this.scoreTv2 = scoreTv2;
    this.totalScoreTv = totalScoreTv;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameCorrectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameCorrectAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameCorrectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates game_correct_answer and, when attachToRoot is true, adds the result to root.
    return ViewDataBinding.<GameCorrectAnswerBinding>inflateInternal(inflater, R.layout.game_correct_answer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameCorrectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached because root is null and attachToRoot is false.
    return ViewDataBinding.<GameCorrectAnswerBinding>inflateInternal(inflater, R.layout.game_correct_answer, null, false, component);
  }

  public static GameCorrectAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameCorrectAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by the game_correct_answer layout id, so view should be the root of
    // that layout.
    return (GameCorrectAnswerBinding)bind(component, view, R.layout.game_correct_answer);
  }
}
