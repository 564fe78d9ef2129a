/*
 * Shows paged participants in a RecyclerView, adding one progress row at the end while status is
 * LOADING. Any participant whose id is in selectedIds gets an empty row in its place. Participant
 * rows show the avatar and a line built from name, sport and organization, with the query
 * highlighted in the name. A click calls the listener and then marks the item selected. setStatus
 * keeps the extra row in step through insert and remove notifications.
 */
package com.velrotra.android.ui.conversationaddmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.highlightMatches
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.util.toSpannedHtml
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ParticipantData

class ParticipantAdapter : PagedListAdapter<ParticipantData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  companion object {

    /**
     * Items match by userID. Contents compare only avatar, name, sport and organization, so a
     * change to selected alone does not rebind a row.
     */
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ParticipantData>() {
      override fun areItemsTheSame(oldItem: ParticipantData, newItem: ParticipantData): Boolean =
          oldItem.userID == newItem.userID

      override fun areContentsTheSame(oldItem: ParticipantData, newItem: ParticipantData): Boolean =
          oldItem.avatarURL == newItem.avatarURL &&
              oldItem.name == newItem.name &&
              oldItem.sport == newItem.sport &&
              oldItem.organization == newItem.organization
    }
  }

  /**
   * Stays null until setListener is called; clicks then only set selected.
   */
  private var listener: OnParticipantClickListener? = null

  /**
   * Starts as LOADING so the progress row shows before the first status arrives.
   */
  private var status = Status.LOADING
  /**
   * Duplicates are allowed and remove drops one occurrence, so adding 5 twice and removing it once
   * still hides that participant.
   */
  private val selectedIds = mutableListOf<Int>()
  private var query = ""


  private fun isLoading() = status == Status.LOADING

  /**
   * For example, 10 loaded items while loading give a count of 11.
   */
  override fun getItemCount() =
      super.getItemCount() + if (isLoading()) 1 else 0

  /**
   * The progress row is checked first because the last position while loading is past the paged
   * items. An item not yet loaded gives a null id, which is never in selectedIds, so it gets the
   * participant layout.
   */
  override fun getItemViewType(position: Int) =
      if (position == itemCount - 1 && status == Status.LOADING) R.layout.item_progress_bar else
        if (selectedIds.contains(getItem(position)?.userID)) R.layout.item_empty else R.layout.item_participant

  /**
   * Neither this nor removeSelectedId notifies, so a row changes type only when it is next
   * rebound.
   */
  fun addSelectedId(id: Int) {
    selectedIds.add(id)
  }

  fun removeSelectedId(id: Int) {
    selectedIds.remove(id)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      // Only participant rows are bound; the empty and progress rows keep their static layouts.
      R.layout.item_participant -> (holder as? ParticipantViewHolder)?.bind(getItem(position), listener)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      R.layout.item_participant -> ParticipantViewHolder(
          LayoutInflater.from(parent.context).inflate(
              R.layout.item_participant, parent, false
          )
      )
      R.layout.item_empty -> PlaceholderViewHolder(
          LayoutInflater.from(parent.context).inflate(
              R.layout.item_empty, parent, false
          )
      )
      R.layout.item_progress_bar -> PlaceholderViewHolder(
          LayoutInflater.from(parent.context).inflate(
              R.layout.item_progress_bar, parent, false
          )
      )
      else -> throw IllegalArgumentException("Unknown type")
    }
  }

  fun setListener(listener: OnParticipantClickListener) {
    this.listener = listener
  }

  /**
   * The value is only stored, so rows already shown keep their old highlight until they are
   * rebound.
   */
  fun setQuery(query: String) {
    this.query = query
  }

  /**
   * Clear selection on participant
   */
  fun deselect(participantData: ParticipantData) {
    // Clears selected on each item equal to the argument by ==, and sends no notification.
    currentList?.forEach {
      if (it == participantData) {
        it.selected = false
      }
    }
  }

  fun setStatus(newStatus: Status) {
    /* Prevent duplications of progress indicator when it's already downloading */
    if (status != Status.LOADING || newStatus != Status.LOADING) {
      val wasLoading = isLoading()
      status = newStatus
      if (wasLoading) {
        if (isLoading()) {
          notifyItemChanged(itemCount - 1)
        } else {
          // The progress row sat right after the last real item, so 10 items means position 10 is
          // removed.
          notifyItemRemoved(super.getItemCount())
        }
      } else {
        if (isLoading())
          // The new progress row goes right after the real items, at the same index the removal
          // uses.
          notifyItemInserted(super.getItemCount())
      }
    }
  }

  interface OnParticipantClickListener {
    fun onParticipantClick(participant: ParticipantData)
  }

  inner class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  inner class ParticipantViewHolder(val containerView: View) :
      RecyclerView.ViewHolder(containerView) {

    /**
     * The listener runs before selected is set, so it still sees the old value.
     */
    private fun onItemClick(listener: OnParticipantClickListener?, participant: ParticipantData, v: View) {
      listener?.onParticipantClick(participant)
      participant.selected = true
    }

    fun bind(participant: ParticipantData?, listener: OnParticipantClickListener?) {
      // A null participant binds nothing, so the holder keeps whatever views and click handler it
      // had before.
      participant?.let { data ->
        (findCachedView(R.id.ivAvatar) as ImageView).run {
          loadAvatar(data.avatarURL, data.name)
        }
        (findCachedView(R.id.userInfoView) as TextView).run {
          // listOfNotNull drops null parts and the filter drops empty ones. The rest are joined
          // with a comma and two spaces and parsed as HTML, so sport "" and organization "Club"
          // leave only the highlighted name and "Club".
          text =
              listOfNotNull(
                  data.name?.highlightMatches(
                      query,
                      containerView.context.getColor(R.color.colorPrimary)
                  ),
                  data.sport,
                  data.organization
              ).filter { it.isNotEmpty() }/* Skip empty values */
                  .joinToString(",  ").toSpannedHtml
        }
        // The listener passed to bind is captured here, so a later setListener affects only rows
        // bound after it.
        containerView.setOnClickListener {
          onItemClick(listener, data, it)
        }
      }
    }

    /**
     * Only found views are cached, so an id that is missing is searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(id : Int): View? {
      var view = viewCache[id]
      if (view == null) {
        view = containerView.findViewById(id)
        if (view != null) {
          viewCache[id] = view
        }
      }
      return view
    }
  }
}
