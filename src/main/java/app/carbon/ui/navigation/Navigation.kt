/*
 * Top-level helpers that open the add-my-car and charge-notes screens with explicit intents from a
 * caller's context.
 */
package app.carbon.ui.navigation

import android.content.Context
import android.content.Intent
import com.zenvafen.yuanqi.ui.AddMyCarActivity
import com.zenvafen.yuanqi.ui.ChargeUseNotesActivity

fun startAddMyCar(context: Context) {
    context.startActivity(Intent(context, AddMyCarActivity::class.java))
}

fun startChargeUseNotes(context: Context) {
    context.startActivity(Intent(context, ChargeUseNotesActivity::class.java))
}
