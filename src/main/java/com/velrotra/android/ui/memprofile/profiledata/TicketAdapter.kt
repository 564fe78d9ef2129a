/*
 * Renders each ticket of a member profile as a card that pairs the ticket's event and background
 * image with the profile owner's name and avatar. The profile is fixed at construction, so every
 * card shows the same owner. The ticket list is swapped with setTickets, which does not notify the
 * RecyclerView. Binding decides for each ticket whether the card is labeled as age verification.
 */
package com.velrotra.android.ui.memprofile.profiledata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import com.velrotra.android.R
import com.velrotra.android.vo.response.Ticket
import com.velrotra.android.vo.response.UserProfileResponse

class TicketAdapter(
    private val glide: RequestManager, private val userProfile:
    UserProfileResponse?
) : RecyclerView.Adapter<TicketAdapter.TicketViewHolder>() {

    private var tickets: List<Ticket> = mutableListOf()

    /**
     * Keeps the given list object itself; after first layout the caller must notify the adapter of
     * any change.
     */
    fun setTickets(items: List<Ticket>) {
        this.tickets = items
    }

    override fun getItemCount(): Int = tickets.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bind(tickets[position], glide, userProfile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        return TicketViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ticket_badges, parent, false)
        )
    }

    class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(ticket: Ticket, glide: RequestManager, userProfile: UserProfileResponse?) {

            // String concatenation turns a missing profile or name part into the text null; for
            // example, no profile gives "null null".
            val name = userProfile?.userProfileData?.firstName + " " +
                    userProfile?.userProfileData?.lastName

            val type: String?

            if (userProfile?.userProfileData?.userTypeID == 1 && !ticket.isAgeVerified) {
                type = ticket.eventName
                itemView.findViewById<ShapeableImageView>(R.id.crown_ticket).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_age_verification_ticket).visibility =
                    View.GONE
            } else {
                type = "${ticket.eventName} Age Verification"
                itemView.findViewById<ShapeableImageView>(R.id.crown_ticket).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_age_verification_ticket).visibility =
                    View.VISIBLE
            }

            // Both branches set visibility because rows are recycled. A ticket without an image
            // hides its whole card, and a later bind with an image must show it again.
            if (ticket.imageUrl.isNullOrEmpty()){
                itemView.visibility = View.GONE
            }
            else {
                glide.load(ticket.imageUrl).into(itemView.findViewById<ImageView>(R.id.iv_background_ticket))
                itemView.visibility = View.VISIBLE
            }

            // Every card loads the same profile avatar, showing the placeholder until the image
            // arrives.
            glide.load(userProfile?.userProfileData?.avatarURL).placeholder(R.drawable.ic_red_user).into(
                itemView.findViewById<ImageView>(R.id.iv_avatar_ticket)
            )

            itemView.findViewById<TextView>(R.id.tv_name_pro_ticket).text = name
            itemView.findViewById<TextView>(R.id.tv_type_event_ticket).text = type
        }
    }

}
