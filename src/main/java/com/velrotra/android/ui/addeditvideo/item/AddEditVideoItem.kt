/*
 * A FastAdapter list item that draws either a video row or a loading placeholder, chosen by kind.
 * FastAdapter reads layoutRes to inflate the row, wraps the view through getViewHolder, then calls
 * bindView to fill it and unbindView when the holder is recycled. A video row shows a rounded
 * thumbnail, an optional label, a subtitle, an underlined remove link and a background that
 * depends on selection. Callers attach click handling to the remove link through removeTextView.
 */
package com.velrotra.android.ui.addeditvideo.item

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadRoundedImage

// Kind 6 is the add/edit video row, any other kind shows the loading layout
class AddEditVideoItem(
    private val itemId: Int = -1,
    private val imagePath: String? = null,
    private val label: String? = null,
    private val subtitle: String? = null,
    private val kind: Int = 6
) : AbstractItem<AddEditVideoItem.ItemViewHolder>(), Item {

    // Without arguments the item is a loading row
    constructor() : this(kind = -1)

    /**
     * The no-argument constructor sets kind to -1, so it falls to the else branch and inflates
     * item_loading.
     */
    override val layoutRes: Int
        get() = when (kind) {
            6 -> R.layout.item_add_edit_video
            else -> R.layout.item_loading
        }

    /**
     * Returning kind as the view type keeps video rows and loading rows in separate recycling
     * pools, so a holder built for one layout is never bound to the other.
     */
    override val type: Int
        get() = kind

    /**
     * Loading rows keep the default itemId of -1.
     */
    override val index: Int
        get() = itemId

    /**
     * Every row of the same kind shares one key, because the key is the kind rather than itemId;
     * itemId is exposed only through index.
     */
    override val key: Int
        get() = kind

    override fun getViewHolder(v: View): AddEditVideoItem.ItemViewHolder {
        return ItemViewHolder(v)
    }

    class ItemViewHolder(val containerView: View) : FastAdapter.ViewHolder<AddEditVideoItem>(containerView) {

        /**
         * The view lookups run only for kind 6, because the loading layout is bound through this
         * same holder class.
         */
        override fun bindView(item: AddEditVideoItem, payloads: List<Any>) {
            if (item.kind == 6) {
                containerView.findViewById<ImageView>(R.id.ivThumbImg).also { imgView ->
                    imgView.loadRoundedImage(
                        item.imagePath,
                        8,
                        R.drawable.thumb_video_placeholder
                    )
                }

                // VISIBLE is set explicitly because a recycled holder may still be GONE from an
                // earlier row with no label. GONE rather than INVISIBLE lets the layout close the
                // gap.
                if (!item.label.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tvLabel).text = item.label
                } else {
                    containerView.findViewById<TextView>(R.id.tvLabel).visibility = View.GONE
                }

                containerView.findViewById<TextView>(R.id.tvSubtitle).text = item.subtitle

                containerView.findViewById<TextView>(R.id.tvRemove).also {
                    // OR-ing the underline bit on every bind leaves the flags unchanged once the
                    // bit is set.
                    it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }

                // Both branches set a background, so a recycled row never keeps the selected color
                // of a previous item.
                if (item.isSelected) {
                    containerView.findViewById<ConstraintLayout>(R.id.clContainer).setBackgroundColor(
                        ContextCompat.getColor(
                            containerView.context,
                            R.color.black_20_percent_trans
                        )
                    )
                } else {
                    val tempTypedValue = TypedValue()
                    // With resolveRefs set to true, the final value lands in data, which is then
                    // used as a color int.
                    containerView.context.theme.resolveAttribute(R.attr.dynamicBg2Color, tempTypedValue, true)
                    containerView.findViewById<ConstraintLayout>(R.id.clContainer).setBackgroundColor(tempTypedValue.data)
                }
            }
        }

        /**
         * Only the two texts are cleared. The thumbnail and the label visibility are reset by the
         * next bindView.
         */
        override fun unbindView(item: AddEditVideoItem) {
            if (item.kind == 6) {
                containerView.findViewById<TextView>(R.id.tvLabel).text = null
                containerView.findViewById<TextView>(R.id.tvSubtitle).text = null
            }
        }

        /**
         * The view is looked up again on every access. It is not cached.
         */
        val removeTextView: TextView
            get() = containerView.findViewById(R.id.tvRemove)
    }
}
