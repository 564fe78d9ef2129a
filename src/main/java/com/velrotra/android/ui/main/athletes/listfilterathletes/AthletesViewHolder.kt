/*
 * Holds one athlete row's views, looked up once at construction, and fills them from an item in
 * bind.
 */
package com.velrotra.android.ui.main.athletes.listfilterathletes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage

class AthletesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvName: TextView = itemView.findViewById(R.id.tvNameAthletes)
    private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
    private val tvLocation: TextView = itemView.findViewById(R.id.tvLocation)
    private val ivStar: ImageView = itemView.findViewById(R.id.ivStar)
    private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
    private val rootItem: ConstraintLayout = itemView.findViewById(R.id.rootItem)

    private fun onStarClick(
        onStarListener: ((item: AthletesDataItem?) -> Unit),
        item: AthletesDataItem?,
        view: View?
    ) {
        onStarListener(item)
    }

    private fun onItemClicked(
        item: AthletesDataItem?,
        onClickListener: AthletesPagedAdapter.OnAthleteClickListener,
        view: View?
    ) {
        item?.let { onClickListener.onItemClick(it) }
    }


    fun bind(
        item: AthletesDataItem?,
        onClickListener: AthletesPagedAdapter.OnAthleteClickListener,
        onStarListener: ((item: AthletesDataItem?) -> Unit)
    ) {

        ivAvatar.loadCircleImage(item?.avatarUrl, R.drawable.ic_img_placeholder_small)

        // A null item leaves both texts null, clearing what a recycled row showed before.
        tvName.text = item?.name?.trim()

        tvDescription.text = item?.description

        // Location is hidden when null or empty and made visible again otherwise, because the
        // holder may be reused from a row where it was hidden.
        if (item?.location.isNullOrEmpty()) {
            tvLocation.visibility = View.GONE
        } else {
            tvLocation.visibility = View.VISIBLE
            tvLocation.text = item?.location
        }
        // Only an explicit true shows the filled star; a null item gets the inactive one.
        if (item?.imFan == true)
            ivStar.setImageResource(R.drawable.ic_star)
        else
            ivStar.setImageResource(R.drawable.ic_star_deactive)

        // Listeners are replaced on every bind so a recycled holder reports its current item. Star
        // taps pass the item even when it is null, while row taps skip null items.
        ivStar.setOnClickListener { view -> onStarClick(onStarListener, item, view) }

        rootItem.setOnClickListener { view -> onItemClicked(item, onClickListener, view) }
    }

}
