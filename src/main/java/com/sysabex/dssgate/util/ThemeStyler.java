/*
 * Every styling call gets its context at the moment it runs: either the Context given to the
 * constructor, or the Fragment's requireContext(). It also reads the theme from DGSessionStore
 * again and turns the theme's colour resource ids into colour ints. The apply methods each colour
 * one kind of view and do nothing for a null view. applyPrimaryStyle, applySecondaryStyle and the
 * style methods only forward to them, so the overload the compiler picks from the argument's
 * static type decides which colours a view gets.
 */
package com.sysabex.dssgate.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGCheckBox;
import com.sysabex.dssgate.view.DGTextView;

/**
 * Colours the gate's views with the session theme (DGTheme), whose entries are colour and
 * drawable resource ids.
 */
public class ThemeStyler {

    /**
     * Exactly one of context and fragment is non-null, depending on the constructor used.
     */
    private final Context context;
    private final Fragment fragment;

    public ThemeStyler(Context context) {
        this.context = context;
        this.fragment = null;
    }

    public ThemeStyler(Fragment fragment) {
        this.context = null;
        this.fragment = fragment;
    }

    /**
     * For a Fragment-built styler, styling must happen while the fragment is attached, because
     * requireContext() throws IllegalStateException otherwise.
     */
    private Context context() {
        return context != null ? context : fragment.requireContext();
    }

    /**
     * Fetched on every call and never cached in this object, so each apply method reads whatever
     * theme the session store returns at that moment.
     */
    private DGTheme theme() {
        return DGSessionStore.getInstance().getTheme(context());
    }

    /**
     * colorRes must be a colour resource id from the theme, because ContextCompat.getColor throws
     * Resources.NotFoundException for an unknown id.
     */
    private int color(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public void applyBackgroundTheme(View view) {
        if (view == null) return;
        view.setBackgroundColor(color(theme().getBackgroundColor()));
    }

    public void applyTitleTheme(TextView view) {
        if (view == null) return;
        view.setTextColor(color(theme().getTitleLabelColor()));
    }

    public void applyDescriptionTheme(TextView view) {
        if (view == null) return;
        view.setTextColor(color(theme().getDescriptionTextColor()));
    }

    public void applyPositiveButtonTheme(Button button) {
        if (button == null) return;
        // Tinting keeps the button's existing background drawable and only recolours it, unlike
        // applyRoundedButtonTheme, which replaces the background.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color(theme().getPositiveButtonBackgroundColor())));
        button.setTextColor(color(theme().getPositiveButtonTextColor()));
    }

    public void applyNegativeButtonTheme(Button button) {
        if (button == null) return;
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color(theme().getNegativeButtonBackgroundColor())));
        button.setTextColor(color(theme().getNegativeButtonTextColor()));
    }

    /**
     * A rounded button: filled with the theme's fill colour, or, when transparent, outlined with
     * its border colour.
     */
    public void applyRoundedButtonTheme(Button button, boolean transparent) {
        if (button == null) return;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // 24dp is converted to pixels for the current density, so at density 2.0 the corner radius
        // is 48px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context().getResources().getDisplayMetrics());
        shape.setCornerRadius(radius);
        if (transparent) {
            // The 1dp border is rounded to whole pixels, so at density 1.5 it is 2px (1.5 rounds
            // up) and at density 3.0 it is 3px.
            int stroke = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context().getResources().getDisplayMetrics()));
            shape.setColor(Color.TRANSPARENT);
            shape.setStroke(stroke, color(theme().getRoundedTransparentButtonBorderColor()));
            button.setTextColor(color(theme().getRoundedTransparentButtonTextColor()));
        } else {
            shape.setColor(color(theme().getRoundedFillButtonBackgroundColor()));
            button.setTextColor(color(theme().getRoundedFillButtonTextColor()));
        }
        // Clears any tint left by applyPositiveButtonTheme or applyNegativeButtonTheme, which
        // would otherwise colour over the new shape's fill and border.
        ViewCompat.setBackgroundTintList(button, null);
        ViewCompat.setBackground(button, shape);
    }

    /**
     * Hint and text in the title colour, the resting hint in the description colour and the
     * underline in the separator colour.
     */
    public void applyTextInputTheme(TextInputLayout layout) {
        if (layout == null) return;
        int title = color(theme().getTitleLabelColor());
        int description = color(theme().getDescriptionTextColor());
        int separator = color(theme().getTextFieldSeperatorColor());
        // The default hint colour is used while the hint rests inside the empty, unfocused field.
        // setHintTextColor colours the floating hint.
        layout.setDefaultHintTextColor(ColorStateList.valueOf(description));
        layout.setHintTextColor(ColorStateList.valueOf(title));
        // Box stroke colour only shows when the layout uses an outlined box.
        layout.setBoxStrokeColor(title);
        EditText editText = layout.getEditText();
        if (editText != null) {
            editText.setTextColor(title);
            editText.setHintTextColor(description);
            // The EditText's underline is drawn by its background, so tinting the background gives
            // the underline the separator colour.
            ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(separator));
        }
    }

    /**
     * These overloads are chosen at compile time, so a DGTextView held in a plain TextView
     * variable cannot reach this overload.
     */
    public void applyPrimaryStyle(DGTextView view) {
        applyTitleTheme(view);
    }

    public void applyPrimaryStyle(TextInputLayout layout) {
        applyTextInputTheme(layout);
    }

    public void applyPrimaryStyle(DGButton button) {
        applyPositiveButtonTheme(button);
    }

    /**
     * Title-coloured text with the theme's checked and unchecked box images.
     */
    public void applyPrimaryStyle(DGCheckBox checkBox) {
        if (checkBox == null) return;
        checkBox.setTextColor(color(theme().getTitleLabelColor()));
        // Both ids come from the theme; getDrawable may return null, which is handled below.
        Drawable active = ContextCompat.getDrawable(context(), theme().getCheckBoxActiveIcon());
        Drawable passive = ContextCompat.getDrawable(context(), theme().getCheckBoxPassiveIcon());
        // If either image is missing, the box keeps its current button drawable, while the text
        // colour set above still applies.
        if (active != null && passive != null) {
            StateListDrawable box = new StateListDrawable();
            // Order matters: a StateListDrawable uses the first state set that matches. The empty
            // set added next matches every state, so it must come last or the checked image would
            // never show.
            box.addState(new int[]{android.R.attr.state_checked}, active);
            box.addState(new int[]{}, passive);
            checkBox.setButtonDrawable(box);
        }
    }

    public void applySecondaryStyle(TextView view) {
        applyDescriptionTheme(view);
    }

    public void styleTitle(TextView view) {
        applyTitleTheme(view);
    }

    public void styleText(TextView view) {
        applyDescriptionTheme(view);
    }

    public void styleInputLayout(TextInputLayout layout) {
        applyTextInputTheme(layout);
    }

    public void styleButton(Button button) {
        applyPositiveButtonTheme(button);
    }
}
