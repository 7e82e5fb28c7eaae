/*
 * Gives typed access to the views of the fragment_player layout and to a nullable PlayerViewModel
 * that the layout reads. The static inflate and bind methods pass the fragment_player layout id to
 * ViewDataBinding, with an explicit binding component or the default one. The constructor stores
 * each view reference. Three player progress rows are held as nested bindings and linked to this
 * parent there. The model is read through getModel, while setModel is left abstract for a
 * subclass.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.PlayerViewModel;

/**
 * Abstract because setModel is left to a subclass; the factory methods below return instances
 * through ViewDataBinding rather than through this constructor.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final AppCompatImageView card1;

  @NonNull
  public final AppCompatImageView card2;

  @NonNull
  public final AppCompatImageView card3;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ConstraintLayout dataLayout;

  @NonNull
  public final Guideline g10;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final AppCompatImageView infoFirstEleven;

  @NonNull
  public final AppCompatImageView infoGoal;

  @NonNull
  public final AppCompatImageView infoTime;

  @NonNull
  public final View leftView;

  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final View noData;

  /**
   * p1, p2 and p3 are bindings of an included layout, not views, so their inner views are reached
   * through their own fields.
   */
  @NonNull
  public final PlayerProgressLyoutBinding p1;

  @NonNull
  public final PlayerProgressLyoutBinding p2;

  @NonNull
  public final PlayerProgressLyoutBinding p3;

  @NonNull
  public final AppCompatImageView playerImage;

  @NonNull
  public final AppCompatTextView playerNumberTv;

  @NonNull
  public final ConstraintLayout playerView;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ConstraintLayout rightView;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final FrameLayout shadow2;

  @NonNull
  public final AppCompatSpinner spinnerS;

  @NonNull
  public final AppCompatTextView titleMy;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tv6;

  @NonNull
  public final AppCompatTextView tvAssistCount;

  @NonNull
  public final AppCompatTextView tvGoalCount;

  @NonNull
  public final AppCompatTextView tvMatchCount;

  @NonNull
  public final AppCompatTextView tvPlayer;

  @NonNull
  public final AppCompatTextView tvPlayerNation;

  @NonNull
  public final AppCompatTextView tvPlayerOld;

  @NonNull
  public final AppCompatTextView tvPlayerTeam;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView tvPositionD;

  @Bindable
  protected PlayerViewModel mModel;

  public FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerLayout, AppCompatImageView card1, AppCompatImageView card2,
      AppCompatImageView card3, ConstraintLayout container2, ConstraintLayout dataLayout,
      Guideline g10, Guideline guideline9, AppCompatImageView infoFirstEleven,
      AppCompatImageView infoGoal, AppCompatImageView infoTime, View leftView, View line1,
      AppCompatTextView nameTv, View noData, PlayerProgressLyoutBinding p1,
      PlayerProgressLyoutBinding p2, PlayerProgressLyoutBinding p3, AppCompatImageView playerImage,
      AppCompatTextView playerNumberTv, ConstraintLayout playerView, ProgressBar progressBar2,
      ConstraintLayout rightView, FrameLayout shadow, FrameLayout shadow2,
      AppCompatSpinner spinnerS, AppCompatTextView titleMy, AppCompatTextView tv4,
      AppCompatTextView tv5, AppCompatTextView tv6, AppCompatTextView tvAssistCount,
      AppCompatTextView tvGoalCount, AppCompatTextView tvMatchCount, AppCompatTextView tvPlayer,
      AppCompatTextView tvPlayerNation, AppCompatTextView tvPlayerOld,
      AppCompatTextView tvPlayerTeam, AppCompatTextView tvPosition, AppCompatTextView tvPositionD) {
    // The local field count goes to ViewDataBinding, which sizes its observer slots from it. The
    // assignments below do no null checks, so the @NonNull promise on each field depends on the
    // caller passing real views from the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.container2 = container2;
    this.dataLayout = dataLayout;
    this.g10 = g10;
    this.guideline9 = guideline9;
    this.infoFirstEleven = infoFirstEleven;
    this.infoGoal = infoGoal;
    this.infoTime = infoTime;
    this.leftView = leftView;
    this.line1 = line1;
    this.nameTv = nameTv;
    this.noData = noData;
    this.p1 = p1;
    // setContainedBinding links each included binding to this parent right after it is assigned,
    // so this binding can drive the included binding's updates along with its own.
    setContainedBinding(this.p1);
    this.p2 = p2;
    setContainedBinding(this.p2);
    this.p3 = p3;
    setContainedBinding(this.p3);
    this.playerImage = playerImage;
    this.playerNumberTv = playerNumberTv;
    this.playerView = playerView;
    this.progressBar2 = progressBar2;
    this.rightView = rightView;
    this.shadow = shadow;
    this.shadow2 = shadow2;
    this.spinnerS = spinnerS;
    this.titleMy = titleMy;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvAssistCount = tvAssistCount;
    this.tvGoalCount = tvGoalCount;
    this.tvMatchCount = tvMatchCount;
    this.tvPlayer = tvPlayer;
    this.tvPlayerNation = tvPlayerNation;
    this.tvPlayerOld = tvPlayerOld;
    this.tvPlayerTeam = tvPlayerTeam;
    this.tvPosition = tvPosition;
    this.tvPositionD = tvPositionD;
  }

  /**
   * The parameter may be null, and getModel returns only what the implementing subclass stores in
   * mModel.
   */
  public abstract void setModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which stays null unless one was registered
    // with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one, using the default
   * component as above.
   */
  public static FragmentPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_player and builds the binding over it. For
    // example, inflate(inflater, container, false) in a fragment gives a binding whose root view
    // is not yet added to container.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Takes the same inflation path with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the fragment_player layout id, which picks this
    // layout's binding class, so the result is cast to this type.
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
