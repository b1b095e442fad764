/*
 * Binds social media rows, in list or grid form, from ItemRecord data and leaves other item types
 * to ItemAdapter. Each bind reads shared application state, the list of opened ids and the current
 * record, to decide whether the close button shows and which row is highlighted. Taps go to
 * listener objects built on each bind. Each container is tagged with its record and registered for
 * the activity's context menu, so the menu code can read the record back from the view.
 */
package app.screenlock.actions

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.model.item.ItemRecord
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemViewHolder
import app.ui.adapter.ListItem
import app.ui.adapter.ListItem.ItemType

import com.eldario.allsocialmedia.socializing.R

class SocialMediaAdapter(private val context: Context, items: ArrayList<ListItem>, private val listener: SocialMediaListener): ItemAdapter(items) {

    /**
     * Both row types share the ActivityActions holder and differ only in layout; any other view
     * type falls through to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (viewType == ItemType.ITEM.typeCode) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_social_media, parent, false)
            return ActivityActions(this.context, view, listener)
        } else if (viewType == ItemType.ITEM_GRID.typeCode) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_social_media_grid, parent, false)
            return ActivityActions(this.context, view, listener)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = this.items[position]

        when (item.type) {
            ItemType.ITEM.typeCode, ItemType.ITEM_GRID.typeCode -> {
                // This cast holds because only these two view types create ActivityActions
                // holders; the item data must be an ItemRecord or the next cast throws.
                holder as ActivityActions
                val socialMedia = item.data as ItemRecord

                val itemParent = holder.itemView.findViewById<View>(R.id.layout_social_media_parent)
                val itemContainer = holder.itemView.findViewById<LinearLayout>(R.id.layout_social_media_container)
                val image = holder.itemView.findViewById<ImageView>(R.id.imageview_social_media_image)
                val itemClose = holder.itemView.findViewById<ImageButton>(R.id.imagebutton_social_media_close)
                val description = holder.itemView.findViewById<TextView>(R.id.textview_social_media_description)
                val separator = holder.itemView.findViewById<TextView>(R.id.textview_social_media_info)

                // The record's resIcon field is passed directly as a drawable resource id.
                image.setImageResource(socialMedia.resIcon)

                //region DESCRIPTION
                if (socialMedia.parentId == null) {
                    // This branch is needed so a reused holder does not keep the background from
                    // an earlier bind of a record that had a parentId.
                    image.background = null
                } else {
                    image.setBackgroundResource(socialMedia.parentId!!)
                }
                description.text = socialMedia.title
                //endregion

                //region ACTIONS
                itemContainer.setOnClickListener(PrimaryClickListener(holder, socialMedia))

                // The tag lets context menu code, which only receives the view, find the record it
                // belongs to.
                itemContainer.tag = socialMedia
                // Register view for onCreateContextMenu()
                (holder.context as Activity).registerForContextMenu(itemContainer)

                // This holds the matching id, or null if this record's itemId is not in
                // openedSocialMediaIds. Only null versus non-null is used.
                var openId: Int? = null
                // This is a linear scan, so its cost grows with the number of opened ids; an empty
                // list leaves openId null.
                for (id in holder.app.openedSocialMediaIds) {
                    if (id == socialMedia.itemId) {
                        openId = id
                        break
                    }
                }
                // The close button shows only for opened records; a GONE button cannot be tapped,
                // so it needs no listener in that branch.
                if (openId != null) {
                    itemClose.visibility = View.VISIBLE
                    itemClose.setOnClickListener(SecondaryClickListener(holder, socialMedia))
                } else {
                    itemClose.visibility = View.GONE
                }
                //endregion

                //region THEMING
                itemParent.setBackgroundResource(R.color.transparent)
                // The transparent background is set before this check so a reused row loses an
                // earlier highlight when this record is not the current one.
                if (holder.app.currentSocialMedia != null) {
                    // Only the record whose itemId equals the current currentSocialMedia's itemId is
                    // highlighted.
                    if (socialMedia.itemId == holder.app.currentSocialMedia!!.itemId) {
                        itemParent.setBackgroundResource(R.color.grey3_alpha)
                    }
                }
                //endregion
            }
            else -> {
                // Other item types keep the base adapter's binding.
                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * Callbacks for a row tap and for a tap on its close button, each receiving a nullable view
     * and the bound record.
     */
    interface SocialMediaListener {
        fun onSocialMediaClick(view: View?, item: ItemRecord)
        fun onSocialMediaCloseClick(view: View?, item: ItemRecord)
    }
}
