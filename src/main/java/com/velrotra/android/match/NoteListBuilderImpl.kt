/*
 * Fills one MatchItem header through chained setters, queues note items, and builds the detail
 * list on demand. Each setter writes one header field in place and returns the same builder; the
 * field that gets written is the one assigned, not the one the setter name suggests. Each read of
 * notes clears and refills one shared list with the header, followed by the queued notes or by the
 * EmptyMatchItem placeholder when none were added. updateNote edits a queued note in place,
 * matched by sortOrder.
 */
package com.velrotra.android.match

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.EmptyMatchItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter.DetailItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.NoteItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.PlayerItem
import com.velrotra.android.widget.picker.RollingPickerDialog.PickerOption

class NoteListBuilderImpl : NoteListBuilder {
    /**
     * Every read of notes reuses this list, so a list returned earlier is cleared and refilled by
     * the next read.
     */
    private val items = arrayListOf<DetailItem>()
    /**
     * Kept in insertion order, with no check for duplicate sortOrder values.
     */
    private val pendingNotes = arrayListOf<DetailItem>()
    private val extra = EmptyMatchItem()
    private val header = MatchItem()

    /**
     * Empty when setOptions was never called or the header's players is null.
     */
    override val options: List<PlayerItem>
        get() = header.players ?: emptyList()
    override val notes: List<DetailItem>
        get() {
            items.clear()
            items.add(header)
                // With no notes the result is [header, extra]; with two notes it is [header,
                // note1, note2].
                if (pendingNotes.isEmpty()) {
                    items.add(extra)
                } else {
                    items.addAll(pendingNotes)
                }
            return items
        }

    override fun setPickerOptions(options: List<PickerOption>?): NoteListBuilder {
        header.pickers = options
        return this
    }

    override fun setTitle(title: String?): NoteListBuilder {
        header.lastUpdate = title
        return this
    }

    override fun setSearchQuery(query: String?): NoteListBuilder {
        header.points2 = query
        return this
    }

    override fun setSortOrder(sortOrder: String?): NoteListBuilder {
        header.points1 = sortOrder
        return this
    }

    override fun setFilterKey(filterKey: String?): NoteListBuilder {
        header.score2 = filterKey
        return this
    }

    override fun setOptions(list: List<PlayerItem>): NoteListBuilder {
        header.players = list
        return this
    }

    override fun setCategory(category: String?): NoteListBuilder {
        header.matchUpdate = category
        return this
    }

    override fun setPosition(position: Int): NoteListBuilder {
        header.sortOrder = position
        return this
    }

    override fun setLabel(label: String?): NoteListBuilder {
        header.total = label
        return this
    }

    override fun setStatus(status: String?): NoteListBuilder {
        // A null status is stored as "All".
        header.filterText = status ?: "All"
        return this
    }

    override fun setEnabled(enabled: Boolean?): NoteListBuilder {
        header.attending = enabled
        return this
    }

    override fun setTeam(team: String?): NoteListBuilder {
        header.team2Name = team
        return this
    }

    override fun setPlayer(player: String?): NoteListBuilder {
        header.score1 = player
        return this
    }

    override fun setLimit(limit: Int): NoteListBuilder {
        header.status = limit
        return this
    }

    override fun setStage(stage: String?): NoteListBuilder {
        header.setNote(stage)
        return this
    }

    override fun setFooter(footer: String?): NoteListBuilder {
        header.team1Name = footer
        return this
    }

    override fun setHint(hint: String?): NoteListBuilder {
        header.division = hint
        return this
    }

    override fun addNote(item: DetailItem): NoteListBuilder {
        pendingNotes.add(item)
        return this
    }

    override fun addNotes(list: List<DetailItem>?): NoteListBuilder {
        // A null or empty list leaves the queue unchanged.
        if (!list.isNullOrEmpty())
            pendingNotes.addAll(list)

        return this
    }

    override fun updateNote(item: DetailItem): NoteListBuilder {
        // An item whose sort order matches no note changes nothing.
        var index = 0
        // A linear scan that stops at the first note with the same sortOrder; with no match, index
        // ends at pendingNotes.size.
        while (index < pendingNotes.size && pendingNotes[index].sortOrder != item.sortOrder) {
            index++
        }
        val currentItem = pendingNotes.getOrNull(index)
        // Only content is copied, and only when both items are NoteItem; for queued sortOrders [3,
        // 7] and a NoteItem with sortOrder 7, the second note takes its content, and a list
        // already returned by notes shows the change too because it holds the same object.
        if (currentItem is NoteItem && item is NoteItem) {
            currentItem.content = item.content
        }
        return this
    }
}
