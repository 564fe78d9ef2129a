/*
 * Holds one player's card data and binds it through PlayerViewHolder. bind loads the avatar with
 * an unknown-user placeholder and shows the name and height. It styles the fan button from
 * followed and attaches two click handlers: the passed listener on the fan button and the lambda
 * on the whole card. followed is a var, but nothing shown here changes it, so the button's look
 * only changes after a rebind.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage

class PlayerItem(
    val playerId: Int,
    val urlAvatar: String,
    val userName: String,
    val height: String?,
    val fanCount: Int,
    var followed: Boolean,
    val ranking: Int
) {
    class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val context = itemView.context

        private val avatarView = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val nameView = itemView.findViewById<TextView>(R.id.tvUserName)
        private val heightView = itemView.findViewById<TextView>(R.id.tvHeight)
        private val fanView = itemView.findViewById<TextView>(R.id.tvFan)
        private val playerLayout = itemView.findViewById<ConstraintLayout>(R.id.cslPlayer)

        fun bind(item: PlayerItem, listener: View.OnClickListener, onLayerClickListener: (PlayerItem) -> Unit) {
            avatarView.loadCircleImage(item.urlAvatar, R.drawable.ic_bg_unknown_user)
            nameView.text = item.userName
            // Null or empty height writes an empty string, clearing text left on a recycled card.
            if (item.height.isNullOrEmpty()) {
                heightView.text = ""
            } else {
                heightView.text = item.height
            }
            // followed true gets the fan label with red text on a gray-bordered dark background.
            // false gets the followed label with white text on a red background.
            if (item.followed) {
                fanView.text = context.getString(R.string.detail_match_fan)
                fanView.setBackgroundResource(R.drawable.ripple_dark_bg_gray_border)
                fanView.setTextColor(ContextCompat.getColor(context, R.color.red))
            } else {
                fanView.text = context.getString(R.string.detail_match_followed)
                fanView.setBackgroundResource(R.drawable.ripple_red_bg)
                fanView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            // PlayerAdapter passes a listener here that calls onItemClick, which
            // MatchDetailAdapter forwards as onPlayerRowClick.
            fanView.setOnClickListener(listener)

            // Passes the bound item to the lambda, which PlayerAdapter routes to onLayerClick and
            // MatchDetailAdapter to onPlayerLayerClick.
            playerLayout.setOnClickListener {
                onLayerClickListener.invoke(item)
            }
        }
    }
}
