/*
 * Turns a BillingPeriod into localized price and period text using string and plural resources.
 * Each method switches on periodType and reads periodValue only where a count matters. None of
 * them keeps state, so they can be called in any order. A null period falls back to an empty
 * string or the unchanged price. LIFETIME either adds nothing or yields the lifetime string,
 * depending on the method.
 */
package com.pelvalor.license.bussiness.utils

import android.annotation.SuppressLint
import android.content.Context
import com.pelvalor.license.R
import com.pelvalor.license.bussiness.entity.BillingPeriod

object IabStringUtil {
    @JvmStatic
    @SuppressLint("StringFormatInvalid")
    fun getPeriod(context: Context, period: BillingPeriod?): String {
        // Stays empty for a null period and for LIFETIME, whose branch does nothing.
        var result = ""
        if (period == null) {
            return result
        }
        when (period.periodType) {
            // Passes an empty string as the price argument, so only the template's own per-unit
            // wording is returned; periodValue is not read, so a 3-day period gets the same text
            // as a 1-day one.
            BillingPeriod.PeriodType.DAY -> result = context.getString(R.string.price_per_day, "")
            BillingPeriod.PeriodType.WEEK -> result = context.getString(R.string.price_per_week, "")
            BillingPeriod.PeriodType.MONTH -> result = context.getString(R.string.price_per_month, "")
            BillingPeriod.PeriodType.YEAR -> result = context.getString(R.string.price_per_year, "")
            BillingPeriod.PeriodType.LIFETIME -> {}
        }
        return result
    }

    @JvmStatic
    @SuppressLint("StringFormatInvalid")
    fun convertToPricePerPeriod(context: Context, period: BillingPeriod?, price: String): String {
        // Starts as the raw price so that a null period and LIFETIME return it unchanged.
        var result = price
        if (period == null) {
            return result
        }
        when (period.periodType) {
            BillingPeriod.PeriodType.DAY -> {
                // A single unit uses the price-per template with the price filled in. Any other
                // count takes the other branch: with periodValue 3, the result is the price, then
                // " / ", then the day_number plural chosen for 3 and formatted with 3.
                result = if (period.periodValue == 1) {
                    context.getString(R.string.price_per_day, price)
                } else {
                    "${result} / " + context.resources.getQuantityString(R.plurals.day_number,
                        period.periodValue,
                        period.periodValue)
                }
            }
            // Same split between a single unit and a counted period as the day branch, using the
            // week resources.
            BillingPeriod.PeriodType.WEEK -> {
                result = if (period.periodValue == 1) {
                    context.getString(R.string.price_per_week, price)
                } else {
                    "${result} / " + context.resources.getQuantityString(R.plurals.week_number,
                        period.periodValue,
                        period.periodValue)
                }
            }
            BillingPeriod.PeriodType.MONTH -> {
                result = if (period.periodValue == 1) {
                    context.getString(R.string.price_per_month, price)
                } else {
                    "${result} / " + context.resources.getQuantityString(R.plurals.month_number,
                        period.periodValue,
                        period.periodValue)
                }
            }
            BillingPeriod.PeriodType.YEAR -> {
                result = if (period.periodValue == 1) {
                    context.getString(R.string.price_per_year, price)
                } else {
                    "${result} / " + context.resources.getQuantityString(R.plurals.year_number,
                        period.periodValue,
                        period.periodValue)
                }
            }
            BillingPeriod.PeriodType.LIFETIME -> {}
        }
        return result
    }

    @JvmStatic
    @SuppressLint("StringFormatInvalid")
    fun convertToPriceEachPeriod(context: Context, period: BillingPeriod?, price: String): String {
        if (period == null) {
            return price
        }
        // Used as an expression, so the when must cover every PeriodType; adding a type means
        // adding a branch here before this compiles.
        return when (period.periodType) {
            BillingPeriod.PeriodType.DAY -> context.getString(R.string.price_each_day, price)
            BillingPeriod.PeriodType.WEEK -> context.getString(R.string.price_each_week, price)
            BillingPeriod.PeriodType.MONTH -> context.getString(R.string.price_each_month, price)
            BillingPeriod.PeriodType.YEAR -> context.getString(R.string.price_each_year, price)
            // The price argument is dropped for LIFETIME; only the lifetime string is returned.
            BillingPeriod.PeriodType.LIFETIME -> context.getString(R.string.lifetime)
        }
    }

    @JvmStatic
    fun getStringByPeriodCycleType(context: Context, period: BillingPeriod): String {
        // Is always assigned because the when below covers every PeriodType.
        var result: String
        when (period.periodType) {
            // periodValue is passed twice: once to pick the plural form and once as the format
            // argument, so a value of 2 selects the form for 2 and prints 2.
            BillingPeriod.PeriodType.DAY -> result = context.resources.getQuantityString(R.plurals.day_number, period.periodValue, period.periodValue)
            BillingPeriod.PeriodType.WEEK -> result = context.resources.getQuantityString(R.plurals.week_number, period.periodValue, period.periodValue)
            BillingPeriod.PeriodType.MONTH -> result = context.resources.getQuantityString(R.plurals.month_number, period.periodValue, period.periodValue)
            BillingPeriod.PeriodType.YEAR -> result = context.resources.getQuantityString(R.plurals.year_number, period.periodValue, period.periodValue)
            BillingPeriod.PeriodType.LIFETIME -> result = context.getString(R.string.lifetime)
        }
        return result
    }
}
