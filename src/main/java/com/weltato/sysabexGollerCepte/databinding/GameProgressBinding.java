/*
 * Declares the typed binding for the game_progress layout, which exposes one ProgressBar and one
 * bindable variable, mModel, whose setter a subclass implements. The inflate and bind overloads
 * end in the versions that pass R.layout.game_progress to ViewDataBinding, and the library builds
 * the concrete binding from that. getModel returns what setModel last stored, which is null before
 * that.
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

public abstract class GameProgressBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar2;

    /**
     * Written by the subclass's setModel. Assigning it directly would not mark the binding dirty.
     */
    @Bindable
    public GameViewModel mModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    public GameProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar2 = progressBar2;
    }

    public abstract void setModel(@Nullable GameViewModel model);

    @Nullable
    public GameViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static GameProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GameProgressBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameProgressBinding>inflateInternal(inflater, R.layout.game_progress, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GameProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GameProgressBinding>inflateInternal(inflater, R.layout.game_progress, null, false, component);
    }

    @Deprecated
    public static GameProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build; the result is cast to this type.
        return (GameProgressBinding)bind(component, view, R.layout.game_progress);
    }
}
