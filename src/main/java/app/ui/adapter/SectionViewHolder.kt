/*
 * Binds a section header row by showing the item's data, which must be a String, in the row's
 * section text view.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import com.eldario.allsocialmedia.socializing.R

internal class SectionViewHolder(itemView: View?) : ItemViewHolder(
    itemView
) {
    override fun bind(item: ListItem) {
        val sectionTitle = item.data as String
        val textView = itemView.findViewById<TextView>(R.id.textview_item_section)
        textView.text = sectionTitle
    }
}
