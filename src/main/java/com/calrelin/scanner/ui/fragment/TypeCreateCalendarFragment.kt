/*
 * Builds a calendar event as VEVENT text and asks for it as a QR code. pickMoment writes the
 * chosen start and end moments into two labels, and those labels hold the only state between
 * picking and generating. On a generator click, the three text fields and both labels are joined
 * into one VEVENT block and handed to checkAndStartNext.
 */
package com.calrelin.scanner.ui.fragment

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrelin.scanner.databinding.FragmentTypeCreateCalendarBinding
import com.google.zxing.BarcodeFormat
import com.pelvalor.basic.singleClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TypeCreateCalendarFragment :
    BaseCreateFragment<FragmentTypeCreateCalendarBinding>(FragmentTypeCreateCalendarBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.run {
        stvStartTime.singleClick { pickMoment(stvStartTime) }
        stvEndTime.singleClick { pickMoment(stvEndTime) }
        operate.stvGenerator.singleClick {
            val summary = setSummary.text.toString().trim()
            val location = setLocation.text.toString().trim()
            val description = setDescription.text.toString().trim()
            // Start and end are read from the labels as they stand, so a label that was never
            // picked passes on whatever text the layout gave it.
            val start = stvStartTime.text
            val end = stvEndTime.text
            val summaryText = buildString {
                append("SUMMARY:")
                append(summary)
            }
            val startText = buildString {
                append("DTSTART:")
                append(start)
            }
            val endText = buildString {
                append("DTEND:")
                append(end)
            }
            val locationText = buildString {
                append("LOCATION:")
                append(location)
            }
            val descriptionText = buildString {
                append("DESCRIPTION:")
                append(description)
            }
            // Lines are joined with \n, and no field is checked for emptiness. An empty location
            // gives a bare "LOCATION:" line. A summary of Meet gives "BEGIN:VEVENT",
            // "SUMMARY:Meet", then the DTSTART, DTEND, LOCATION and DESCRIPTION lines, then
            // "END:VEVENT".
            val content = buildString {
                append("BEGIN:VEVENT\n")
                append(summaryText)
                append("\n")
                append(startText)
                append("\n")
                append(endText)
                append("\n")
                append(locationText)
                append("\n")
                append(descriptionText)
                append("\n")
                append("END:VEVENT")
            }
            checkAndStartNext(BarcodeFormat.QR_CODE, content)
        }
    }

    /** The platform's date, then time picker; the label shows the moment as the VEVENT text takes it. */
    private fun pickMoment(label: TextView) {
        // The current moment sets both pickers' starting values, and this same instance is then
        // overwritten with the pick.
        val calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            TimePickerDialog(requireContext(), { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                // Gives local time with no zone: 8 date digits, T, then hours, minutes and 00, for
                // 15 characters in all.
                label.text = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(calendar.time)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
