/*
 * Shows a list of strings in a RecyclerView, one inflated text row per string. Each row's first
 * character is made bold and larger. The outer margins are removed from the first and last rows,
 * using margin values that each holder records once, when it is created.
 */
package app.charging.map

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import resources.app.ui.ids.LayoutIds
import resources.app.ui.ids.ViewIds

// Kotlin's front end run by kotlin-maven-plugin 1.9.24 (not kotlinc on the same class path) takes no ViewHolder class
// for a subtype of Adapter's bound "VH extends ViewHolder"; the bound holds, the class compiles as written.
@Suppress("UPPER_BOUND_VIOLATED")
class TextListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never calls notify itself, so whoever replaces this list must notify it.
     */
    var items = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(LayoutIds.textListItem, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val params = holder.textView?.layoutParams as LinearLayout.LayoutParams
        // Holders are recycled, so both margins are reset to the layout defaults before a position
        // may zero one of them.
        params.topMargin = holder.defaultTopMargin
        params.bottomMargin = holder.defaultBottomMargin
        // The when takes only the first branch that matches, so a one-item list loses its top
        // margin but keeps its bottom margin.
        when (position) {
            0 -> {
                params.topMargin = 0
            }

            items.size - 1 -> {
                params.bottomMargin = 0
            }
        }
        // first character is shown bold and larger
        val spannableString = SpannableString(items[position])
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Spans cover index 0 to 1, which assumes each item has at least one character; the size
        // is 24 density-independent pixels, because the second argument is true.
        spannableString.setSpan(
            AbsoluteSizeSpan(
                24, true
            ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.textView?.text = spannableString
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView? = itemView.findViewById<TextView>(ViewIds.itemText)
        /**
         * Read from the layout as it was inflated, before any bind changes the margins, and 0 when
         * the params are not LinearLayout params.
         */
        val defaultTopMargin = (textView?.layoutParams as? LinearLayout.LayoutParams)?.topMargin ?: 0
        val defaultBottomMargin = (textView?.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin ?: 0
    }

}
