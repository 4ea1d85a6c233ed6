package app.util.core

/** The one-character abbreviations of the 31 mainland provinces, which open every licence plate. */
object ProvinceChecker {
    const val PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼"

    fun isProvinceAbbreviation(c: Char): Boolean = PROVINCES.indexOf(c) >= 0
}
