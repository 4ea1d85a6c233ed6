package app.belrotec.model

/** One low-carbon life card: picture, heading and body text. */
data class BelroTecLifeBean(val resId: Int, val title: String, val content: String)
