package app.belrotec.model

/** A car brand: its icon, its name and whether the brand picker shows it as chosen. */
data class HotCarType(val resId: Int, val carType: String, var isSelect: Boolean = false)
