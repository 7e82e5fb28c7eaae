/*
 * Declares the typed binding for the game_profile layout. It holds a final reference to each view
 * the layout exposes, plus two bindable variables, mProfile and mViewmodel, whose setters a
 * subclass implements. Every static inflate and bind overload ends in the two-argument bind or the
 * four- or two-argument inflate, which pass R.layout.game_profile to ViewDataBinding so the
 * library builds the concrete binding. Callers inflate or bind first, then set the variables. The
 * getters only return what the setters last stored, which is null before any set.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameProfileBinding extends ViewDataBinding {

    @NonNull
    public final View back;

    @NonNull
    public final AppCompatImageView cardd;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final Guideline guideline5;

    @NonNull
    public final TextView highestScore;

    @NonNull
    public final TextView numberTv;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final TextView remaningBonus;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView totalCorrectAnswer;

    @NonNull
    public final TextView totalCorrectAnswer2;

    @NonNull
    public final TextView totalPlayed;

    @NonNull
    public final TextView totalPlayed2;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final TextView tv6;

    @NonNull
    public final TextView tv7;

    @NonNull
    public final View v;

    /**
     * Backing field for the profile variable, written by the subclass's setProfile and read by
     * getProfile. Assigning it directly would not mark the binding dirty, so no rebind would
     * follow.
     */
    @Bindable
    public GameProfileViewModel mProfile;

    /**
     * Backing field for the view model variable. The same rule applies: only setViewmodel flags
     * the change and schedules a rebind.
     */
    @Bindable
    public GameViewModel mViewmodel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers. The
     * view arguments are stored in the order received, so a subclass's super call must pass them
     * in exactly this order.
     */
    public GameProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View back, AppCompatImageView cardd, ImageView closeButton, Guideline guideline,
        Guideline guideline4, Guideline guideline5, TextView highestScore, TextView numberTv,
        ProgressBar progressBar2, TextView remaningBonus, TextView textView22,
        TextView totalCorrectAnswer, TextView totalCorrectAnswer2, TextView totalPlayed,
        TextView totalPlayed2, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5,
        TextView tv6, TextView tv7, View v) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.cardd = cardd;
        this.closeButton = closeButton;
        this.guideline = guideline;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.highestScore = highestScore;
        this.numberTv = numberTv;
        this.progressBar2 = progressBar2;
        this.remaningBonus = remaningBonus;
        this.textView22 = textView22;
        this.totalCorrectAnswer = totalCorrectAnswer;
        this.totalCorrectAnswer2 = totalCorrectAnswer2;
        this.totalPlayed = totalPlayed;
        this.totalPlayed2 = totalPlayed2;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tv7 = tv7;
        this.v = v;
    }

    /**
     * The subclass stores the value, sets its dirty bit, notifies listeners and schedules a
     * rebind, so the views update later rather than during this call.
     */
    public abstract void setProfile(@Nullable GameProfileViewModel profile);

    @Nullable
    public GameProfileViewModel getProfile() {
        return mProfile;
    }

    public abstract void setViewmodel(@Nullable GameViewModel viewmodel);

    @Nullable
    public GameViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static GameProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot true the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GameProfileBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the layout id so the library inflates game_profile and returns the binding class
        // for it.
        return ViewDataBinding.<GameProfileBinding>inflateInternal(inflater, R.layout.game_profile, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GameProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GameProfileBinding>inflateInternal(inflater, R.layout.game_profile, null, false, component);
    }

    @Deprecated
    public static GameProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for this view; the result is
        // cast to this type.
        return (GameProfileBinding)bind(component, view, R.layout.game_profile);
    }
}
