/*
 * Exposes the views of the game_settings layout as typed final fields (a back button, two switches
 * and three text views) and offers static factories to create the binding. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.game_settings, and the bind overloads wrap
 * a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The layout has no bindable variables, so callers only
 * read the view fields and wire behaviour themselves.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class GameSettingsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton back;
    
    @NonNull
    public final SwitchCompat switch1;
    
    @NonNull
    public final SwitchCompat switch2;
    
    @NonNull
    public final TextView textView33;
    
    @NonNull
    public final TextView textView34;
    
    @NonNull
    public final TextView textView35;
    
    /**
     * The view arguments are stored as given; _localFieldCount tells the base class how many
     * observable slots to reserve, and the concrete subclass chooses that number.
     */
    public GameSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton back, SwitchCompat switch1, SwitchCompat switch2, TextView textView33,
        TextView textView34, TextView textView35) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.textView35 = textView35;
    }
    
    @NonNull
    public static GameSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static GameSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static GameSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // view hierarchy itself.
        return ViewDataBinding.<GameSettingsBinding>inflateInternal(inflater, R.layout.game_settings, null, false, component);
    }
    
    @NonNull
    @Deprecated
    public static GameSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<GameSettingsBinding>inflateInternal(inflater, R.layout.game_settings, root, attachToRoot, component);
    }
    
    public static GameSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static GameSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base lookup produce the binding class tied to game_settings; the
        // cast only narrows that result to this type.
        return (GameSettingsBinding)bind(component, view, R.layout.game_settings);
    }
}
