/*
 * Declares a chainable builder that gathers header settings and notes for a match detail list,
 * then hands them back through options and notes. Every setter and note method returns the
 * builder, so calls can be chained, and notes is read once the builder has been filled.
 */
package com.velrotra.android.match

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter.DetailItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.PlayerItem
import com.velrotra.android.widget.picker.RollingPickerDialog.PickerOption

interface NoteListBuilder {
    val options: List<PlayerItem>
    /**
     * The header item followed by the notes, or by an empty item when there are no notes.
     */
    val notes: List<DetailItem>
    fun setPickerOptions(options: List<PickerOption>?): NoteListBuilder
    fun setTitle(title: String?): NoteListBuilder
    fun setSearchQuery(query: String?): NoteListBuilder
    fun setSortOrder(sortOrder: String?): NoteListBuilder
    fun setFilterKey(filterKey: String?): NoteListBuilder
    fun setOptions(list: List<PlayerItem>): NoteListBuilder
    fun setCategory(category: String?): NoteListBuilder
    fun setPosition(position: Int): NoteListBuilder
    fun setLabel(label: String?): NoteListBuilder
    fun setStatus(status: String?): NoteListBuilder
    fun setEnabled(enabled: Boolean?): NoteListBuilder
    fun setTeam(team: String?): NoteListBuilder
    fun setPlayer(player: String?): NoteListBuilder
    fun setLimit(limit: Int): NoteListBuilder
    fun setStage(stage: String?): NoteListBuilder
    fun setHint(hint: String?): NoteListBuilder
    fun setFooter(footer: String?): NoteListBuilder
    /**
     * addNote and addNotes queue items in call order, while updateNote changes a note that was
     * already queued instead of adding one.
     */
    fun addNote(item: DetailItem): NoteListBuilder
    fun addNotes(list: List<DetailItem>?): NoteListBuilder
    fun updateNote(item: DetailItem): NoteListBuilder
}
