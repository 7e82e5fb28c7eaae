/*
 * Receives picker events: the chosen Day or Week, and when the user starts or stops dragging the
 * picker.
 */
package com.weltato.sysabexGollerCepte.horizontalpicker;

import com.github.jhonnyx2012.horizontalpicker.Day;

/**
 * Swipe Datepicker Listener
 */
public interface HorizontalPickerListener {
  void onDateSelected(Day dateSelected);
  void onWeekSelected(Week weekSelected);
  void onStopDraggingPicker();
  void onDraggingPicker();
}
