/*
 * Shows tickets as item_ticket rows, loading each ticket image through the Glide RequestManager
 * passed in by the owning screen.
 */
package com.velrotra.android.ui.ticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.velrotra.android.R
import com.velrotra.android.vo.response.Ticket

class TicketAdapter(
    private val glide: RequestManager
) :
    RecyclerView.Adapter<TicketAdapter.TicketViewHolder>() {

    private var tickets = listOf<Ticket>()
    override fun getItemCount(): Int {
        return tickets.size
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bind(tickets[position], glide)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        return TicketViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ticket, parent, false)
        )
    }

    /**
     * Only replaces the list reference; TicketFragment calls this before it attaches the adapter,
     * so the first layout shows these items.
     */
    fun setItems(items: List<Ticket>) {
        this.tickets = items
    }

    class TicketViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(ticket: Ticket, glide: RequestManager) {
            val ticketImage = view.findViewById<ImageView>(R.id.ticketImage)
            glide.load(ticket.imageUrl).into(ticketImage)
            view.findViewById<TextView>(R.id.ticketEventName).text =
                "${ticket.eventName} TICKET(S)"
            view.findViewById<TextView>(R.id.ticketCount).text =
                if (ticket.nTickets == 1) "${ticket.nTickets} ticket" else "${ticket.nTickets} tickets"
        }
    }
}
