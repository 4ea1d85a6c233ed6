package app.charging.map

import java.util.Locale

/**
 * Reads a station's price text, e.g. "电费0.85元/度,服务费0.40元/度" (energy fee, then service fee, per kWh) or
 * "1.20元/度" (one price); an empty or missing text means the price is unknown.
 */
class PriceFormatter {
    companion object {
        private val NUMBER = Regex("""\d+(\.\d+)?""")

        /** What one kWh costs in all: the sum of the fees in the text, 0 when it names none. */
        fun parsePrice(price: String?): Double =
            if (price == null) 0.0 else NUMBER.findAll(price).sumOf { it.value.toDouble() }

        /** The total per kWh, "1.25元/度", or "暂无" when unknown. */
        fun formatPrice(price: String?): String = perKwh(parsePrice(price))

        /** The energy fee alone (the first fee in the text), "0.85元/度", or "暂无" when unknown. */
        fun formatEnergyPrice(price: String?): String =
            perKwh(price?.let { NUMBER.find(it)?.value?.toDouble() } ?: 0.0)

        private fun perKwh(value: Double): String =
            if (value > 0.0) String.format(Locale.US, "%.2f元/度", value) else "暂无"
    }
}
