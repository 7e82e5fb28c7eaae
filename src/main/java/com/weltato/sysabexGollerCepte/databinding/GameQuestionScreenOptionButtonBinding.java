/*
 * Holds typed references to the five views of the game_question_screen_option_button layout and to
 * one bindable Answer, and creates instances by inflating that layout or by binding a view that
 * was already inflated. Every inflate and bind overload ends in ViewDataBinding's inflateInternal
 * or bind with this layout id, which build the concrete subclass that maps the views. setAnswer is
 * abstract, so that subclass decides how an answer reaches the views, while getAnswer returns
 * whatever is stored in mAnswer.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gaming.library.api.model.ws.response.Answer;

@SuppressWarnings("unchecked")
public abstract class GameQuestionScreenOptionButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ImageView chooseIv;

  @NonNull
  public final ConstraintLayout containerGame;

  @NonNull
  public final ImageView questionScreenOptionImageViewAnswer;

  @NonNull
  public final AppCompatImageView questionScreenOptiontv;

  /**
   * Stays null until the subclass's setAnswer stores a value.
   */
  @Bindable
  public Answer mAnswer;

  public GameQuestionScreenOptionButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView answerTv, ImageView chooseIv,
      ConstraintLayout containerGame, ImageView questionScreenOptionImageViewAnswer,
      AppCompatImageView questionScreenOptiontv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTv = answerTv;
    this.chooseIv = chooseIv;
    this.containerGame = containerGame;
    this.questionScreenOptionImageViewAnswer = questionScreenOptionImageViewAnswer;
    this.questionScreenOptiontv = questionScreenOptiontv;
  }

  public abstract void setAnswer(@Nullable Answer answer);

  @Nullable
  public Answer getAnswer() {
    return mAnswer;
  }

  @NonNull
  public static GameQuestionScreenOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent; the overloads that take a component
    // are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameQuestionScreenOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameQuestionScreenOptionButtonBinding>inflateInternal(inflater, R.layout.game_question_screen_option_button, root, attachToRoot, component);
  }

  @NonNull
  public static GameQuestionScreenOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameQuestionScreenOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.<GameQuestionScreenOptionButtonBinding>inflateInternal(inflater, R.layout.game_question_screen_option_button, null, false, component);
  }

  public static GameQuestionScreenOptionButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameQuestionScreenOptionButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from game_question_screen_option_button.
    return (GameQuestionScreenOptionButtonBinding)bind(component, view, R.layout.game_question_screen_option_button);
  }
}
