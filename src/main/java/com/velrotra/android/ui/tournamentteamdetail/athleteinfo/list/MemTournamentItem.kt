/*
 * Represents one team member as a Parcelable paging Item, so it can be written into a Parcel and
 * rebuilt from it. index exposes memberId, which the adapter uses to map a row back to the member
 * to delete. key is the same resource id for every instance. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in exactly the same order: memberId, then
 * thirteen nullable strings, then isCaptain stored as an int. The nested ViewHolder shows only the
 * name and makes the whole row clickable.
 */
package com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.paging.Item

class MemTournamentItem(
    var memberId: Int,
    var name: String?,
    val role: String?,
    val nationality: String?,
    val birthDate: String?,
    val height: String?,
    val weight: String?,
    val jerseyNumber: String?,
    val club: String?,
    val photoUrl: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
    val remark: String?,
    var isCaptain: Boolean
) : Item, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * MemTeamAdapter.getItemIdAt returns this value, and AthleteInfoFragment passes it to
     * deleteAthlete as the member id.
     */
    override val index: Int get() {
        return memberId
    }

    /**
     * Every instance returns the same id, so this key does not tell members apart; index does.
     */
    override val key: Int get() {
        return R.id.teamMemItem
    }

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * later fields are read from the wrong positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(memberId)
        dest.writeString(name)
        dest.writeString(role)
        dest.writeString(nationality)
        dest.writeString(birthDate)
        dest.writeString(height)
        dest.writeString(weight)
        dest.writeString(jerseyNumber)
        dest.writeString(club)
        dest.writeString(photoUrl)
        dest.writeString(email)
        dest.writeString(phone)
        dest.writeString(address)
        dest.writeString(remark)
        // The Boolean is stored as 1 or 0, and it is read back as true for any value other than 0.
        dest.writeInt((if (isCaptain) 1 else 0))
    }

    /**
     * Views are looked up with findViewById on each bind, and the result is not cached in the
     * holder.
     */
    class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: MemTournamentItem?, listener: View.OnClickListener) {
            containerView.findViewById<TextView>(R.id.memberNameText).text = item?.name
            // The listener goes on the container layout, so a tap anywhere on the row triggers the
            // adapter's onItemClick.
            containerView.findViewById<ConstraintLayout>(R.id.memberItemContainer).setOnClickListener(listener)
        }
    }

    class ParcelCreator : Parcelable.Creator<MemTournamentItem> {
        /**
         * Reads the values in the same order writeToParcel wrote them, with named arguments
         * mapping each one to its field.
         */
        override fun createFromParcel(source: Parcel): MemTournamentItem {
            return MemTournamentItem(
                memberId = source.readInt(),
                name = source.readString(),
                role = source.readString(),
                nationality = source.readString(),
                birthDate = source.readString(),
                height = source.readString(),
                weight = source.readString(),
                jerseyNumber = source.readString(),
                club = source.readString(),
                photoUrl = source.readString(),
                email = source.readString(),
                phone = source.readString(),
                address = source.readString(),
                remark = source.readString(),
                isCaptain = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MemTournamentItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemTournamentItem> = ParcelCreator()
    }
}
