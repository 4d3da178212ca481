package com.zennebex.bubble.dialogs;

/**
 * Receives the date picked in DatePickerFragment; month is zero-based, as in Calendar.
 */
public interface DatePickedListener {
    void onDatePicked(int year, int month, int day);
}
