/*
 * A dialog-backed preference that stores a time of day as an int count of seconds since midnight
 * and exposes it as a LocalTime. Assigning time persists that int and calls notifyChanged, so the
 * summary, which shows the time's toString, refreshes. On initial setup the persisted int, or the
 * XML default read as an int, is turned back into a LocalTime.
 */
package com.nononsenseapps.wanidoku.android

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import androidx.preference.Preference
import com.nononsenseapps.wanidoku.R
import java.time.LocalTime

class TimePreference : DialogPreference {
    var time: LocalTime = LocalTime.MIDNIGHT
        set(value) {
            field = value
            // Stored as seconds of day; for example, 07:30 persists as 27000.
            persistInt(value.toSecondOfDay())
            notifyChanged()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, context.getTypedAttr(
            R.attr.editTextPreferenceStyle,
            android.R.attr.editTextPreferenceStyle
        )
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        summaryProvider = Preference.SummaryProvider<TimePreference> { preference ->
            preference.time.toString()
        }
    }

    override fun getDialogLayoutResource(): Int =
        R.layout.pref_dialog_time

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? =
        a.getInt(index, 0)

    override fun onSetInitialValue(defaultValue: Any?) {
        // A missing or non-Int default falls back to 0, which is midnight.
        time = LocalTime.ofSecondOfDay(getPersistedInt(defaultValue as? Int ?: 0).toLong())
    }
}
