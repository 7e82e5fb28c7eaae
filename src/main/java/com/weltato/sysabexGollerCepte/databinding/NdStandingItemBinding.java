/*
 * Binds one row of a standings table to an NStanding team and a Context, exposing the row's text
 * views and two LinearLayouts as final fields. Callers create an instance with one of the inflate
 * methods, or attach one to an already inflated view with bind. They then supply data through
 * setTeam and setContext. Those setters are abstract here, so the concrete subclass decides how a
 * change reaches the views. The getters only return the last value stored in mContext or mTeam.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView;
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView;
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.NStanding;

public abstract class NdStandingItemBinding extends ViewDataBinding {
  @NonNull
  public final LatoRegularTextView standingDraw;

  @NonNull
  public final LatoRegularTextView standingGoalAgainst;

  @NonNull
  public final LatoRegularTextView standingGoalScored;

  @NonNull
  public final LatoRegularTextView standingLost;

  @NonNull
  public final LatoBoldTextView standingName;

  @NonNull
  public final LatoRegularTextView standingPlayed;

  @NonNull
  public final LatoRegularTextView standingPoint;

  @NonNull
  public final LatoBoldTextView standingPosition;

  @NonNull
  public final LinearLayout standingRowForTeamBackgroundColor;

  @NonNull
  public final LinearLayout standingRowLay;

  @NonNull
  public final LatoRegularTextView standingWon;

  /**
   * Context last passed to setContext; the subclass uses it to turn the team's colour resource ids
   * into colour values.
   */
  @Bindable
  public Context mContext;

  /**
   * Team whose standing values fill the row; null until setTeam is called.
   */
  @Bindable
  public NStanding mTeam;

  /**
   * Receives views the caller has already located in the inflated layout; _localFieldCount tells
   * the base class how many observable fields it must track.
   */
  public NdStandingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LatoRegularTextView standingDraw, LatoRegularTextView standingGoalAgainst,
      LatoRegularTextView standingGoalScored, LatoRegularTextView standingLost,
      LatoBoldTextView standingName, LatoRegularTextView standingPlayed,
      LatoRegularTextView standingPoint, LatoBoldTextView standingPosition,
      LinearLayout standingRowForTeamBackgroundColor, LinearLayout standingRowLay,
      LatoRegularTextView standingWon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.standingDraw = standingDraw;
    this.standingGoalAgainst = standingGoalAgainst;
    this.standingGoalScored = standingGoalScored;
    this.standingLost = standingLost;
    this.standingName = standingName;
    this.standingPlayed = standingPlayed;
    this.standingPoint = standingPoint;
    this.standingPosition = standingPosition;
    this.standingRowForTeamBackgroundColor = standingRowForTeamBackgroundColor;
    this.standingRowLay = standingRowLay;
    this.standingWon = standingWon;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind, so views update on the
   * next binding pass rather than immediately.
   */
  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setTeam(@Nullable NStanding team);

  @Nullable
  public NStanding getTeam() {
    return mTeam;
  }

  /**
   * Delegates with the default binding component; root supplies layout parameters, and
   * attachToRoot decides whether the row is added to it.
   */
  @NonNull
  public static NdStandingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the nd_standing_item layout and returns the binding created for it,
   * cast to this type.
   */
  @Deprecated
  @NonNull
  public static NdStandingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NdStandingItemBinding>inflateInternal(inflater, R.layout.nd_standing_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static NdStandingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NdStandingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NdStandingItemBinding>inflateInternal(inflater, R.layout.nd_standing_item, null, false, component);
  }

  /**
   * Builds a binding over a view already inflated from nd_standing_item instead of inflating a new
   * one.
   */
  public static NdStandingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NdStandingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NdStandingItemBinding)bind(component, view, R.layout.nd_standing_item);
  }
}
