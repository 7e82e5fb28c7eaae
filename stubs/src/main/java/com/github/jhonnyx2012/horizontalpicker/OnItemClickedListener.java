// Stand-in for the HorizontalPicker library (com.github.jhonnyx2012:horizontal-picker), which the
// registry does not serve: told which picker item was clicked.
package com.github.jhonnyx2012.horizontalpicker;

import android.view.View;

public interface OnItemClickedListener {

    void onClickView(View v, int adapterPosition);
}
