/*
 * Holds typed references to the views of the game_question_screen layout and to two bindable view
 * models, and creates instances by inflating that layout or by binding a view that was already
 * inflated. Every static inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout id. That library call picks and builds the concrete subclass, which maps
 * the views and passes them to the constructor. The model and profile setters are abstract, so the
 * subclass decides how a new value reaches the views; the getters only return the stored fields.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.view.widgets.QVideoView;
import com.sysabex.gollercepte.view.widgets.SongView;
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

@SuppressWarnings("unchecked")
public abstract class GameQuestionScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout frameLayout2;

  @NonNull
  public final ConstraintLayout gameBack;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GameLiveCountBinding live;

  @NonNull
  public final AppCompatImageView questionScreenCloseButton;

  @NonNull
  public final ProgressBar questionScreenPgBar;

  @NonNull
  public final TextView questionScreenQuestionTextView;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final SongView song;

  @NonNull
  public final QVideoView video;

  @Bindable
  public GameProfileViewModel mProfile;

  /**
   * Holds the current game model. Only the subclass's setModel assigns it, so it stays null until
   * a model is set, and getModel returns it unchanged.
   */
  @Bindable
  public GameViewModel mModel;

  public GameQuestionScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioImage, CardView card, LinearLayout frameLayout2,
      ConstraintLayout gameBack, Guideline guideline6, RecyclerView list,
      GameLiveCountBinding live, AppCompatImageView questionScreenCloseButton,
      ProgressBar questionScreenPgBar, TextView questionScreenQuestionTextView,
      TextView questionTitle, SongView song, QVideoView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioImage = audioImage;
    this.card = card;
    this.frameLayout2 = frameLayout2;
    this.gameBack = gameBack;
    this.guideline6 = guideline6;
    this.list = list;
    this.live = live;
    // Registers the included live-count binding as a child of this one. Its rebind requests then
    // go through this binding instead of being scheduled separately.
    setContainedBinding(this.live);
    this.questionScreenCloseButton = questionScreenCloseButton;
    this.questionScreenPgBar = questionScreenPgBar;
    this.questionScreenQuestionTextView = questionScreenQuestionTextView;
    this.questionTitle = questionTitle;
    this.song = song;
    this.video = video;
  }

  public abstract void setProfile(@Nullable GameProfileViewModel profile);

  @Nullable
  public GameProfileViewModel getProfile() {
    return mProfile;
  }

  public abstract void setModel(@Nullable GameViewModel model);

  @Nullable
  public GameViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static GameQuestionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent. When root is given with attachToRoot
    // false, the root supplies layout params to the inflated view without adding it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameQuestionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated variant that takes an explicit component. The layout id alone decides which
    // concrete binding class is constructed.
    return ViewDataBinding.<GameQuestionScreenBinding>inflateInternal(inflater, R.layout.game_question_screen, root, attachToRoot, component);
  }

  @NonNull
  public static GameQuestionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameQuestionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because no parent is passed, the inflated root gets no layout params from a container and is
    // not attached anywhere.
    return ViewDataBinding.<GameQuestionScreenBinding>inflateInternal(inflater, R.layout.game_question_screen, null, false, component);
  }

  public static GameQuestionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameQuestionScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from game_question_screen, because the layout id
    // selects the binding type.
    return (GameQuestionScreenBinding)bind(component, view, R.layout.game_question_screen);
  }
}
