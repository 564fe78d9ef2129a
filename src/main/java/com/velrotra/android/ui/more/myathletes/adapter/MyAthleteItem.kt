package com.velrotra.android.ui.more.myathletes.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadCircleImage
import e.g.a.b.c_2
import e.g.a.w.a
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_my_athlete.*

class MyAthleteItem(
    val id: Int?=-1,
    val avatarUrl: String?=null,
    val name: String?=null,
    val subtitle:String?=null,
    var isActive:Boolean=false
) : Item, a<MyAthleteItem.MyAthleteViewHolder>() {


    class MyAthleteViewHolder(
        override val containerView: View
    ) : c_2<MyAthleteItem>(containerView), LayoutContainer {

        private val avatarView: ImageView = ivFan
        private val editView: TextView = tvEdit
        private val itemLayout: ConstraintLayout = cslItem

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
         * Clears the name and subtitle text; the subtitle's visibility is set again in f0.
         */
        override fun i0(item: MyAthleteItem) {
            tvName.text = null
            tvSubtitle.text = null

        }

        override fun f0(item: MyAthleteItem, payloads: List<Any>) {
            ivUserAvatar.loadCircleImage(
                item.avatarUrl,
                R.drawable.ic_img_placeholder_small
            )
            tvName.text = item.name
            // The fan icon is shown as selected while the athlete is not active
            getAvatarView().isSelected=!item.isActive
            // Null and empty subtitles are both hidden with GONE so the row takes no space; the
            // else branch restores VISIBLE because the same holder may be bound again.
            if(item.subtitle.isNullOrEmpty()){
                tvSubtitle.visibility=View.GONE
            }else{
                tvSubtitle.visibility=View.VISIBLE
                tvSubtitle.text=item.subtitle
            }
        }
    }


    override fun B(v: View): MyAthleteViewHolder {
        return MyAthleteViewHolder(v)
    }

    override fun n(): Int {
        return R.layout.item_my_athlete
    }

    override fun getType(): Int {
        // Every athlete item reports 18, and getKey returns the same value, so items differ only
        // by getIndex.
        return 18
    }

    override fun getKey(): Int {
        return getType()
    }
    override fun getIndex(): Int {
        // A null id and the default id both give -1, so such items share one index.
        return id?:-1
    }
}
