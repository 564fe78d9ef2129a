/*
 * Drives a RecyclerView of add-sport-profile rows whose view type is each item's key: 1 inflates
 * the basic profile form, 2 a school search row, and anything else the about row. onBindViewHolder
 * gives each holder its item plus click listeners that capture the bound position. Those clicks
 * are routed to the one Listener set through setListener. insertEmptyItem and removeItem change
 * the shared items list in place and then send the matching notify calls, so edits take effect
 * only when that list is mutable.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.AboutNcaaItem
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.ProfileFormItem
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.SearchFilterItem
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelOptSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.SPInputViewDateTime
import io.reactivex.subjects.PublishSubject

// View types: 1 = basic profile form, 2 = school search row, 3 = about / NCAA id.
class AddSportBasicAdapter(
    private val items: List<Item>,
    private val onNext: PublishSubject<DropDownSearchSingleSelOptSpinner.SearchEvent>,
    private val filter: SearchFilter<DropboxItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, and until then every click is dropped.
     */
    private var listener: Listener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].key
    }

    /**
     * Only adds a row when the list ends with an about row (key 3), then rebinds the row just
     * before the new one. For example, insertPosition 3 notifies an insert at 3 and a change at 2,
     * while insertPosition 0 skips the change.
     */
    fun insertEmptyItem(insertPosition: Int) {
        if (getLastItem()?.key == 3) {
            (items as? ArrayList<Item>)?.add(
                insertPosition, SearchFilterItem("", false, false, true, "")
            )
            notifyItemInserted(insertPosition)
            (insertPosition - 1).takeIf { it >= 0 }?.run(::notifyItemChanged)
        }
    }

    fun getItem(position: Int): Item {
        return items[position]
    }

    fun getFirstItem(): Item? {
        return items.firstOrNull()
    }

    fun getLastItem(): Item? {
        return items.lastOrNull()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = items[position]
        // A row is bound only when its key, holder class and item class all agree; any mismatch
        // leaves the holder as it was.
        when {
            itemData.key == 1 && holder is AddSportBasicViewHolder && itemData is ProfileFormItem -> {
                // position is fixed at bind time, which is why removeItem rebinds the school rows
                // that shift.
                holder.bind(itemData, View.OnClickListener { v -> onBasicClick(itemData, position, v) })
            }
            itemData.key == 2 && holder is AddSportSchoolViewHolder && itemData is SearchFilterItem -> {
                holder.bind(itemData, onNext, filter, position, View.OnClickListener {
                    onSchoolClick(
                        itemData,
                        position,
                        it
                    )
                })
            }
            itemData.key == 3 && holder is AddSportAboutViewHolder && itemData is AboutNcaaItem -> {
                holder.bind(itemData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_add_sport_profilev2, parent, false)
                AddSportBasicViewHolder(root)
            }
            2 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_add_sport_profile_school, parent, false)
                AddSportSchoolViewHolder(root)
            }
            else -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_add_sport_profile_about, parent, false)
                AddSportAboutViewHolder(root)
            }
        }

    }

    /**
     * If a school row moves into the freed slot, rows from there on are rebound so their captured
     * positions are refreshed. For example, removing position 2 of 5 leaves 4 items, and the call
     * is notifyItemRangeChanged(2, 2).
     */
    fun removeItem(position: Int) {
        (items as? ArrayList<Item>)?.removeAt(position)
        notifyItemRemoved(position)
        if (position < items.size && items[position].key == 2) {
            notifyItemRangeChanged(position, items.size - position)
        }
    }

    fun setListener(l: Listener) {
        this.listener = l
    }

    /**
     * Maps a click in the form row to a Listener call by view id. btnFile is split by its tag
     * string, and clicks on other ids do nothing.
     */
    private fun onBasicClick(item: Item, position: Int, v: View) {
        when {
            v.id == R.id.tvPhoto || v.id == R.id.ivCamera -> {
                listener?.onPhotoClick(item)
            }
            v.id == R.id.btnBack -> {
                listener?.onBack()
            }
            v.id == R.id.btnClose -> {
                listener?.onClose()
            }
            v.id == R.id.btnFile && v.tag == "tvUploadTrans" -> {
                listener?.uploadTranscript(item)
            }
            v.id == R.id.btnFile && v.tag == "tvUploadAcademic" -> {
                listener?.uploadAcademicFile(item)
            }
            v.id == R.id.tvBirthday -> {
                // The clicked view is passed as SPInputViewDateTime, or as null when it is some
                // other view type.
                listener?.onBirthdayClick(v as? SPInputViewDateTime, item, position)
            }
        }
    }

    /**
     * Every click on a school row's add/remove icon reports the item and its bind-time position;
     * the clicked view is not inspected.
     */
    private fun onSchoolClick(item: Item, position: Int, v: View) {
        listener?.onItemClick(item, position)
    }


    /**
     * Callbacks for the form and school rows; the about row reports nothing through it.
     */
    public interface Listener {
        fun uploadTranscript(item: Item)
        fun onBack()
        fun onClose()
        fun onBirthdayClick(v: SPInputViewDateTime?, item: Item, position: Int)
        fun onItemClick(item: Item, position: Int)
        fun onPhotoClick(item: Item)
        fun uploadAcademicFile(item: Item)
    }
}
