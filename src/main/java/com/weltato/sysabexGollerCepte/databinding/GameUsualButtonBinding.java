/*
 * Exposes the views of the game_usual_button layout (a continue text and two images) together with
 * a bindable GameViewModel held in mModel. The concrete subclass implements setModel and feeds the
 * model's dialog data into these views. getModel returns whatever was last stored, or null before
 * any model is set. Every inflate and bind overload resolves to R.layout.game_usual_button, and
 * the short forms supply DataBindingUtil.getDefaultComponent().
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameUsualButtonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView continueTv;
    
    @NonNull
    public final AppCompatImageView imageBack;
    
    @NonNull
    public final AppCompatImageView imageEndBottom;
    
    @Bindable
    public GameViewModel mModel;
    
    /**
     * Views are stored exactly as passed; the subclass picks them out of its bindings array and
     * chooses _localFieldCount.
     */
    public GameUsualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView continueTv, AppCompatImageView imageBack, AppCompatImageView imageEndBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueTv = continueTv;
        this.imageBack = imageBack;
        this.imageEndBottom = imageEndBottom;
    }
    
    public abstract void setModel(@Nullable GameViewModel model);
    
    @Nullable
    public GameViewModel getModel() {
        return mModel;
    }
    
    @NonNull
    public static GameUsualButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static GameUsualButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static GameUsualButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameUsualButtonBinding>inflateInternal(inflater, R.layout.game_usual_button, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static GameUsualButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached: there is no parent and attachToRoot is false.
        return ViewDataBinding.<GameUsualButtonBinding>inflateInternal(inflater, R.layout.game_usual_button, null, false, component);
    }
    
    public static GameUsualButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static GameUsualButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base lookup result for game_usual_button to this type.
        return (GameUsualButtonBinding)bind(component, view, R.layout.game_usual_button);
    }
}
