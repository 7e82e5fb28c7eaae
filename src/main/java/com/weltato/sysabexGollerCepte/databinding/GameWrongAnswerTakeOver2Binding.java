/*
 * Holds typed references to the twelve views of the game_wrong_answer_take_over2 layout (a plain
 * container view plus several image and text views) and a bindable GameViewModel in mModel.
 * setModel is abstract, so storing the model and any rebind it triggers belong to a concrete
 * subclass. getModel returns the stored model, or null. Every inflate and bind overload resolves
 * to R.layout.game_wrong_answer_take_over2, and the short forms supply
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

public abstract class GameWrongAnswerTakeOver2Binding extends ViewDataBinding {
    /**
     * container2 is typed only as View, so callers that need a specific view class must cast it
     * themselves.
     */
    @NonNull
    public final View container2;
    
    @NonNull
    public final AppCompatTextView continueTv;
    
    @NonNull
    public final AppCompatImageView imageBack;
    
    @NonNull
    public final AppCompatImageView imageEndBottom;
    
    @NonNull
    public final AppCompatImageView imageView11A;
    
    @NonNull
    public final AppCompatImageView imageView20;
    
    @NonNull
    public final AppCompatImageView izleDevamEt;
    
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
    
    @Bindable
    public GameViewModel mModel;
    
    /**
     * The view arguments are assigned in order to the final fields. The parameter order must match
     * the subclass's call, since most parameters share a type and a swap would still compile.
     */
    public GameWrongAnswerTakeOver2Binding(Object _bindingComponent, View _root,
        int _localFieldCount, View container2, AppCompatTextView continueTv,
        AppCompatImageView imageBack, AppCompatImageView imageEndBottom,
        AppCompatImageView imageView11A, AppCompatImageView imageView20,
        AppCompatImageView izleDevamEt, AppCompatTextView messageTest,
        AppCompatImageView scoreImage, TextView textView21, TextView textView24,
        TextView textView31) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container2 = container2;
        this.continueTv = continueTv;
        this.imageBack = imageBack;
        this.imageEndBottom = imageEndBottom;
        this.imageView11A = imageView11A;
        this.imageView20 = imageView20;
        this.izleDevamEt = izleDevamEt;
        this.messageTest = messageTest;
        this.scoreImage = scoreImage;
        this.textView21 = textView21;
        this.textView24 = textView24;
        this.textView31 = textView31;
    }
    
    /**
     * Declared abstract here; the concrete subclass decides which dirty bits and which rebind a
     * new model causes.
     */
    public abstract void setModel(@Nullable GameViewModel model);
    
    @Nullable
    public GameViewModel getModel() {
        return mModel;
    }
    
    @NonNull
    public static GameWrongAnswerTakeOver2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot true adds the inflated tree to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static GameWrongAnswerTakeOver2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static GameWrongAnswerTakeOver2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameWrongAnswerTakeOver2Binding>inflateInternal(inflater, R.layout.game_wrong_answer_take_over2, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static GameWrongAnswerTakeOver2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and attachToRoot false, so the caller attaches getRoot() itself.
        return ViewDataBinding.<GameWrongAnswerTakeOver2Binding>inflateInternal(inflater, R.layout.game_wrong_answer_take_over2, null, false, component);
    }
    
    public static GameWrongAnswerTakeOver2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static GameWrongAnswerTakeOver2Binding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base lookup result for this layout id to this type.
        return (GameWrongAnswerTakeOver2Binding)bind(component, view, R.layout.game_wrong_answer_take_over2);
    }
}
