/*
 * Receives the day or week chosen in a picker.
 */
package com.weltato.sysabexGollerCepte.horizontalpicker;

import org.joda.time.DateTime;

public interface DatePickerListener {
    void onDateSelected(DateTime dateSelected);
    void onWeekSelected(Week weekSelected);
}
