package app.belrotec.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.util.core.ProvinceChecker

/**
 * The licence-plate keyboard of the add-my-car form: province abbreviations for the first plate cell, digits and
 * letters (no I or O) for the others. It sits under the form's scroll view, which shrinks above it while it shows.
 * A key writes its character into the current input field; the delete key empties it.
 */
class KeyboardController(private val activity: Activity, scrollView: NestedScrollView) {

    private val keyboard = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
    }
    private var inputField: EditText? = null
    private var lettersShown: Boolean? = null

    init {
        (scrollView.parent as ViewGroup).addView(
            keyboard, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun isKeyboardVisible(): Boolean = keyboard.visibility == View.VISIBLE

    fun showKeyboard() {
        keyboard.visibility = View.VISIBLE
    }

    fun hideKeyboard() {
        keyboard.visibility = View.GONE
    }

    fun setInputField(editText: EditText) {
        inputField = editText
    }

    /** Keeps the system keyboard away from this field. */
    fun useCustomKeyboard(editText: EditText) {
        editText.showSoftInputOnFocus = false
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** true: digits and letters; false: province abbreviations. */
    fun switchKeyboardLayout(lettersAndDigits: Boolean) {
        if (lettersShown == lettersAndDigits) return
        lettersShown = lettersAndDigits
        keyboard.removeAllViews()
        val keys = (if (lettersAndDigits) LETTERS_AND_DIGITS else ProvinceChecker.PROVINCES).map { it.toString() } + DELETE
        for (rowKeys in keys.chunked(KEYS_PER_ROW)) {
            val row = LinearLayout(activity)
            for (key in rowKeys) {
                val button = Button(activity)
                button.text = key
                button.minWidth = 0
                button.minimumWidth = 0
                button.setOnClickListener { press(key) }
                row.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            // a short last row keeps the key width of the full rows
            row.weightSum = KEYS_PER_ROW.toFloat()
            keyboard.addView(row)
        }
    }

    private fun press(key: String) {
        val field = inputField ?: return
        field.setText(if (key == DELETE) "" else key)
    }

    companion object {
        private const val LETTERS_AND_DIGITS = "1234567890QWERTYUPASDFGHJKLZXCVBNM"
        private const val DELETE = "删除"
        private const val KEYS_PER_ROW = 8
    }
}
