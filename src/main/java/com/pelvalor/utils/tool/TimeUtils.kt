/*
 * Formats timestamps as date strings and converts clip durations between text and milliseconds.
 * formatDurationTime(String) parses "ss", "mm:ss" or "hh:mm:ss" into milliseconds.
 * formatDurationTime(Long) goes the other way and shows hundredths of a second. Each call creates
 * new SimpleDateFormat and DecimalFormat instances, so no formatter is shared between threads.
 */
package com.pelvalor.utils.tool

import android.annotation.SuppressLint
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object TimeUtils {


    /**
     * 格式化到 yyyy/MM/dd
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDayDate(millis: Long): String {
        return SimpleDateFormat("yyyy/MM/dd").format(Date(millis))
    }

    /**
     * 格式化到   yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    fun formatSecondDate(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))
    }

    /**
     * 视频文件时间转成成毫秒（milliseconds）
     * @param time 00:00
     * @return milliseconds
     */
    fun formatDurationTime(time: String): Long {
        // The result stays 0 when a part is not a number (the exception is swallowed) or when
        // there are more than three parts. For example, "1:30.5" gives (1*60 + 30.5)*1000 = 90500.
        var durationTime: Long = 0
        try {
            val split = time.split(":")
            when (split.size) {
                1 -> {
                    durationTime = (split[0].toFloat() * 1000).toLong()
                }
                2 -> {
                    durationTime = ((split[0].toFloat() * 60 + split[1].toFloat()) * 1000).toLong()
                }
                3 -> {
                    durationTime =
                        ((split[0].toFloat() * 60 * 60 + (split[1]).toFloat() * 60 + split[2]
                            .toFloat()) * 1000).toLong()
                }
            }
        } catch (e: Exception) {
        }

        return durationTime
    }

    /**
     * 毫秒（milliseconds）转成 00:00
     *
     * @param millis 毫秒
     * @return 00:00
     */
    fun formatDurationTime(millis: Long): String {
        var millis = millis
        val stringBuilder = StringBuilder()
        stringBuilder.append("")
        // A negative input gets a leading "-", and the rest of the work uses the absolute value.
        if (millis < 0) {
            stringBuilder.append("-")
        }
        millis = abs(millis)
        val minutes = (millis / 1000 / 60 % 60).toLong()
        val hours = (millis / 1000 / 3600).toLong()
        // Seconds keep their fraction. For example, 3723500 ms gives hours 1, minutes 2 and
        // seconds "03.50", so the result is "1:02:03.50". The decimal separator follows the
        // default locale.
        val secondsStr = DecimalFormat("00.00").format(
            (millis / 1000f) % 60
        )
        // The hours field is shown only when it is non-zero. Otherwise the output is "mm:ss.SS".
        return if (hours > 0) {
            String.format(
                Locale.getDefault(),
                "%s%d:%02d:%s",
                stringBuilder.toString(),
                hours,
                minutes,
                secondsStr
            )
        } else {
            String.format(
                Locale.getDefault(),
                "%s%02d:%s",
                stringBuilder.toString(),
                minutes,
                secondsStr
            )
        }
    }
}
