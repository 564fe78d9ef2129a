/*
 * Represents one athlete row in a FastAdapter list. The item holds the athlete's id, avatar URL,
 * name, optional subtitle and active flag, and its nested view holder binds them into the
 * item_my_athlete layout. The adapter creates a holder through getViewHolder, fills it with
 * bindView and clears its text with unbindView before reuse. The holder also exposes its fan icon,
 * edit label and row layout so callers can attach listeners to them.
 */
package com.velrotra.android.ui.more.myathletes.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadCircleImage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_my_athlete.view.*

class MyAthleteItem(
    val id: Int?=-1,
    val avatarUrl: String?=null,
    val name: String?=null,
    val subtitle:String?=null,
    var isActive:Boolean=false
) : Item, AbstractItem<MyAthleteItem.MyAthleteViewHolder>() {


    class MyAthleteViewHolder(
        override val containerView: View
    ) : FastAdapter.ViewHolder<MyAthleteItem>(containerView), LayoutContainer {

        /**
         * ivFan, tvEdit and cslItem are looked up once when the holder is built, so the getters
         * below always return the same views for the life of the holder.
         */
        private val avatarView: ImageView = containerView.ivFan
        private val editView: TextView = containerView.tvEdit
        private val itemLayout: ConstraintLayout = containerView.cslItem

        fun getItemLayout(): ConstraintLayout {
            return itemLayout
        }

        fun getAvatarView(): ImageView {
            return avatarView
        }

        fun getEditView(): TextView {
            return editView
        }

        /**
         * Clears the name and subtitle text; the subtitle's visibility is set again in bindView.
         */
        override fun unbindView(item: MyAthleteItem) {
            containerView.tvName.text = null
            containerView.tvSubtitle.text = null

        }

        override fun bindView(item: MyAthleteItem, payloads: List<Any>) {
            containerView.ivUserAvatar.loadCircleImage(
                item.avatarUrl,
                R.drawable.ic_img_placeholder_small
            )
            containerView.tvName.text = item.name
            // The fan icon is shown as selected while the athlete is not active
            getAvatarView().isSelected=!item.isActive
            // A null or empty subtitle hides the view with GONE so it takes no space. Because
            // unbindView clears only text, each branch sets visibility again on every bind.
            if(item.subtitle.isNullOrEmpty()){
                containerView.tvSubtitle.visibility=View.GONE
            }else{
                containerView.tvSubtitle.visibility=View.VISIBLE
                containerView.tvSubtitle.text=item.subtitle
            }
        }
    }


    override fun getViewHolder(v: View): MyAthleteViewHolder {
        return MyAthleteViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.item_my_athlete

    override val type: Int
        // Every athlete item reports 18, and key returns the same value, so items differ only
        // by index.
        get() = 18

    override val key: Int
        get() = type

    // A null id gives -1, the same value as the default id.
    override val index: Int
        get() = id?:-1
}
