/*
 * A preference dialog that edits a TimePreference with a TimePicker from the dialog layout.
 * onBindDialogView loads the picker with the preference's hour and minute, in 24-hour mode when
 * the system format asks for it. onDialogClosed reads the picker back only on a positive result,
 * and stores the new time only if the change listener accepts it.
 */
package com.nononsenseapps.wanidoku.android

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TimePicker
import androidx.preference.PreferenceDialogFragmentCompat
import com.nononsenseapps.wanidoku.R
import java.time.LocalTime

class TimePreferenceDialogFragmentCompat : PreferenceDialogFragmentCompat() {
    private lateinit var timePicker: TimePicker

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // The layout must contain a TimePicker with id edit, or binding throws.
        timePicker = view.findViewById<TimePicker>(R.id.edit) ?: error("Missing timepicker view in dialog layout")

        val time = when (val pref = preference) {
            is TimePreference -> pref.time
            else -> LocalTime.MIDNIGHT
        }

        timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        timePicker.hour = time.hour
        timePicker.minute = time.minute
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // eg. save preferences here
        if (positiveResult) {
            when (val pref = preference) {
                is TimePreference -> {
                    // Seconds are always zero here, since the picker only gives hour and minute.
                    val newTime = LocalTime.of(timePicker.hour, timePicker.minute)
                    // The listener gets the same seconds-of-day int that is persisted, such as
                    // 27000 for 07:30.
                    if (pref.callChangeListener(newTime.toSecondOfDay())) {
                        pref.time = newTime
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(key: String): TimePreferenceDialogFragmentCompat {
            return TimePreferenceDialogFragmentCompat().apply {
                arguments = Bundle(1).apply {
                    // PreferenceDialogFragmentCompat reads the key argument to find the preference
                    // this dialog edits.
                    putCharSequence("key", key)
                }
            }
        }
    }
}
