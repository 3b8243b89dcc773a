package com.pelvalor.license.bussiness.entity

/**
 * 商品的计费周期，例如 1 周、1 个月、1 年，或终身
 */
class BillingPeriod(
    val periodType: PeriodType,
    val periodValue: Int
) {
    enum class PeriodType {
        DAY, WEEK, MONTH, YEAR, LIFETIME
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingPeriod) return false
        return periodType == other.periodType && periodValue == other.periodValue
    }

    /**
     * Uses the same two fields as equals, so equal periods hash alike.
     */
    override fun hashCode(): Int = 31 * periodType.hashCode() + periodValue

    override fun toString(): String = "BillingPeriod($periodType, $periodValue)"

    companion object {
        /**
         * An optional "P", a count and one unit letter; input is uppercased first, so "1m" and
         * "P1M" match alike.
         */
        private val PERIOD_PATTERN = Regex("^P?(\\d+)([DWMY])$")

        /**
         * Parses a period of one unit, as the product config writes them ("1m", "3m", "1y", "7d") or in
         * ISO 8601 ("P1W", "P3M"). A period of more than one unit, a zero count or any other text
         * gives null.
         */
        @JvmStatic
        fun parseBillingPeriod(period: String?): BillingPeriod? {
            val match = PERIOD_PATTERN.matchEntire(period?.uppercase() ?: return null) ?: return null
            // Counts beyond the Int range, e.g. "99999999999d", give null.
            val value = match.groupValues[1].toIntOrNull() ?: return null
            if (value <= 0) return null
            val type = when (match.groupValues[2]) {
                "D" -> PeriodType.DAY
                "W" -> PeriodType.WEEK
                "M" -> PeriodType.MONTH
                else -> PeriodType.YEAR
            }
            return BillingPeriod(type, value)
        }

        @JvmStatic
        fun buildLifetimePeriod(): BillingPeriod = BillingPeriod(PeriodType.LIFETIME, 1)
    }
}
