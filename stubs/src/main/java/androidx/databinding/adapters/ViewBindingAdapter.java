// Stand-in for the data binding adapters library (androidx.databinding:databinding-adapters), which the
// registry does not serve: the android:background adapter that the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewBindingAdapter {

    @BindingAdapter("android:background")
    public static void setBackground(View view, Drawable drawable) {
        // Unlike the library, there is no fallback to setBackgroundDrawable below API 16.
        view.setBackground(drawable);
    }
}
