/*
 * Helpers for the map screens: a degree-to-radian conversion, a lookup of the screen's width, and
 * two launchers that start the search and charge-detail activities with their data packed into
 * Intent extras.
 */
package app.charging.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager

import com.baidu.location.BDLocation

import java.io.Serializable

import org.brilaria.template.chargingmaps.SearchActivity
import org.brilaria.template.chargingmaps.bean.ChargeBean
import org.brilaria.template.chargingmaps.save.ChargeInfoActivity

/**
 * Multiplies degrees by pi over 180, so 180.0 becomes pi and 90.0 becomes pi / 2.
 */
fun Double.toRadians(): Double = this * Math.PI / 180.0

fun Context.screenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    // Fills the metrics from the window manager's default display, so the width is in physical
    // pixels.
    display.getMetrics(metrics)
    return metrics.widthPixels
}

fun startSearchActivity(
    context: Context,
    pois: List<ChargeBean>?,
    city: String?,
    type: Int,
    reqUrl: String,
    bdLocation: BDLocation?
) {
    val intent = Intent(context, SearchActivity::class.java)
    // Extras are added only when the list is non-null and non-empty; otherwise the search screen
    // opens with no extras at all. The location is stored in a nested Bundle under the "Bundle"
    // key.
    if (pois?.isNotEmpty() == true) {
        intent.putExtra("charge_list", pois as Serializable?)
        intent.putExtra("charge_city", city)
        intent.putExtra("charge_type", type)
        intent.putExtra("req_url", reqUrl)
        val bundle = Bundle()
        bundle.putParcelable("bd_location", bdLocation)
        intent.putExtra("Bundle", bundle)
    }
    context.startActivity(intent)
}

fun openChargeInfo(context: Context, chargeBean: ChargeBean) {
    val intent = Intent(context, ChargeInfoActivity::class.java)
    intent.putExtra("charge_info_name", chargeBean)
    context.startActivity(intent)
}
