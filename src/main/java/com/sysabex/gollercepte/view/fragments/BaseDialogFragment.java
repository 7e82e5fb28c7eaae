package com.sysabex.gollercepte.view.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment whose content is the layout set through setLayoutId, normally from the
 * subclass's constructor. An optional listener hears when the dialog is dismissed.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * 0 means no layout; then DialogFragment's own onCreateView runs and there is no content view.
     */
    @LayoutRes
    private int layoutId;
    @Nullable
    private OnDismissListener listener;

    @LayoutRes
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Read in onCreateView, so it must be set before the dialog is shown; a later change does not
     * touch a view already made.
     */
    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * A plain field, not an argument, so a dialog recreated by the system has no listener.
     */
    public void setListener(@Nullable OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout id; with none set (0) there is no content view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The dialog is dismissed before the listener runs.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
