/*
 * Adapts a list of category items and section headers for a filter dialog, creating a filter row
 * or a section row according to view type. Each filter row shows the category's icon, with the
 * category name on a radio button. The button is checked when the category id equals the
 * application's current filter category id. The whole row gets a FilterRadioClickListener, and the
 * last checked button bound is kept in the shared selectedButton.
 */
package app.ui.dialog.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import app.model.category.CategoryItem
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemViewHolder
import app.ui.adapter.ListItem
import app.ui.adapter.SectionViewHolder
import com.eldario.allsocialmedia.socializing.R

class FilterAdapter(
    val context: Context,
    items: ArrayList<ListItem>,
    val listener: FilterListener?
) : ItemAdapter(items) {

    companion object {
        /**
         * Static and shared by all adapter instances. It is assigned only when a bound row matches
         * the current filter, so it holds the button bound most recently for that category.
         */
        @JvmField
        var selectedButton: RadioButton? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            // listener!! throws NullPointerException if an item row is created without a listener.
            // Section rows never need one.
            ListItem.ItemType.ITEM.typeCode -> FilterViewHolder(
                context,
                LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false),
                listener!!
            )

            ListItem.ItemType.SECTION.typeCode -> SectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_section_filter, parent, false)
            )

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        when (item.type) {
            ListItem.ItemType.ITEM.typeCode, ListItem.ItemType.ITEM_GRID.typeCode -> {
                val filterViewHolder = holder as FilterViewHolder
                val category = item.data as CategoryItem
                val categoryLayout =
                    filterViewHolder.itemView.findViewById<LinearLayout>(R.id.layout_filter_parent)
                val imageViewFilterIcon =
                    filterViewHolder.itemView.findViewById<ImageView>(R.id.imageview_filter_icon)
                val radioButtonFilter =
                    filterViewHolder.itemView.findViewById<RadioButton>(R.id.radiobutton_filter)

                imageViewFilterIcon.setImageResource(category.iconRes)

                // Both branches set background and padding because RecyclerView reuses row views.
                // Without the reset, a row with no background would keep an earlier row's
                // background and inset.
                if (category.backgroundRes == null) {
                    imageViewFilterIcon.setBackgroundDrawable(null)
                    imageViewFilterIcon.setPadding(0, 0, 0, 0)
                } else {
                    imageViewFilterIcon.setPadding(
                        filterViewHolder.padding,
                        filterViewHolder.padding,
                        filterViewHolder.padding,
                        filterViewHolder.padding
                    )
                    imageViewFilterIcon.setBackgroundResource(category.backgroundRes)
                }

                radioButtonFilter.text = category.name
                // A non-clickable, non-focusable button does not consume taps, so they reach
                // categoryLayout's click listener.
                radioButtonFilter.isClickable = false
                radioButtonFilter.isFocusable = false
                radioButtonFilter.isFocusableInTouchMode = false

                // isChecked is set in both branches so that a recycled view does not keep the
                // checked state of an earlier row.
                if (filterViewHolder.app.filterCategoryId == category.categoryId) {
                    radioButtonFilter.isChecked = true
                    selectedButton = radioButtonFilter
                } else {
                    radioButtonFilter.isChecked = false
                }

                categoryLayout.setOnClickListener(
                    FilterRadioClickListener(
                        filterViewHolder,
                        radioButtonFilter,
                        category
                    )
                )
            }

            ListItem.ItemType.SECTION.typeCode -> {
                holder as SectionViewHolder
                holder.bind(item)
            }

            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Callback type that the adapter passes to each FilterViewHolder it creates.
     */
    interface FilterListener {
        fun onFilterClick(view: View?, category: CategoryItem?, isChecked: Boolean)
    }
}
