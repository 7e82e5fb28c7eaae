/*
 * Exposes the single ProgressBar of the game_state_progress layout plus a bindable GameViewModel
 * held in mModel. setModel is left to the concrete subclass, which stores the model and schedules
 * a rebind. getModel just returns the stored value, which is null until a model is set. The static
 * inflate and bind overloads resolve to R.layout.game_state_progress, and the shorter forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.sysabex.gollercepte.viewmodel.GameViewModel;

public abstract class GameStateProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    
    /**
     * Write it through setModel so that dirty flags and a rebind go with each change; assigning
     * the field directly skips both.
     */
    @Bindable
    public GameViewModel mModel;
    
    public GameStateProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
    
    public abstract void setModel(@Nullable GameViewModel model);
    
    @Nullable
    public GameViewModel getModel() {
        return mModel;
    }
    
    @NonNull
    public static GameStateProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static GameStateProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static GameStateProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameStateProgressBinding>inflateInternal(inflater, R.layout.game_state_progress, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static GameStateProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and attachToRoot false: the returned root is detached.
        return ViewDataBinding.<GameStateProgressBinding>inflateInternal(inflater, R.layout.game_state_progress, null, false, component);
    }
    
    public static GameStateProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static GameStateProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base lookup result for the game_state_progress layout to this type.
        return (GameStateProgressBinding)bind(component, view, R.layout.game_state_progress);
    }
}
