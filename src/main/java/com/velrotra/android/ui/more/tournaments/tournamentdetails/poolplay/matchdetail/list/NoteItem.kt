/*
 * A note row whose text can be expanded and collapsed. bind sets the text and click listeners, and
 * NoteTextView's line callback decides whether the see-more toggle is visible. expand and collapse
 * change maxLines and the toggle label and flip expanded on the item. MatchDetailAdapter reads
 * that flag to choose which of the two to call.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter.DetailItem
import com.velrotra.android.widget.note.NoteTextView

class NoteItem(override val sortOrder: Int, var content: String) : DetailItem {
    /**
     * Kept on the item rather than the holder, so it survives rebinds; only expand and collapse
     * change it.
     */
    var expanded = false

    val position: Int
        get() = sortOrder

    override val type: Int
        get() = R.id.noteMatchDetailItem

    class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val contentView = itemView.findViewById<NoteTextView>(R.id.tvContent)
        private val editView = itemView.findViewById<TextView>(R.id.tvEdit)
        private val seeMoreView = itemView.findViewById<TextView>(R.id.tvSeeMore)

        fun bind(item: DetailItem, listener: View.OnClickListener) {
            if (item is NoteItem) {
                contentView.text = item.content
                editView.setOnClickListener(listener)
                contentView.setDrawLineListener(object : NoteTextView.DrawLineListener {
                    override fun onLinesDrawn(lines: Int, text: String?) {
                        // When the drawn text equals the content, ignoring case, the toggle shows
                        // from 4 lines up: 3 lines hide it, 4 show it. Any other text, including
                        // null, shows it.
                        if (text != null && text.equals(item.content, ignoreCase = true)) {
                            if (lines >= 4) {
                                seeMoreView.visibility = View.VISIBLE
                            } else {
                                seeMoreView.visibility = View.GONE
                            }
                        } else {
                            seeMoreView.visibility = View.VISIBLE
                        }
                    }

                })

                seeMoreView.setOnClickListener(listener)
            }
        }

        fun expand(item: DetailItem) {
            if (item is NoteItem) {
                contentView.text = item.content
                // The toggle stays visible here so the user can collapse again.
                contentView.maxLines = 1000
                seeMoreView.visibility = View.VISIBLE
                item.expanded = true
                seeMoreView.setText(R.string.detail_match_read_less)
            }
        }

        fun collapse(item: DetailItem) {
            if (item is NoteItem) {
                contentView.text = item.content
                // collapse limits the text to 3 lines, and bind shows the toggle from 4 lines, so
                // the toggle appears only when the content is longer than this limit.
                contentView.maxLines = 3
                item.expanded = false
                seeMoreView.setText(R.string.detail_match_read_more)
            }
        }
    }
}
