/*
 * Carries one report row for a team profile list. It is a FastAdapter item that binds title, name,
 * subtitle, date and a striped background, and it is Parcelable so whole rows can be written to
 * and rebuilt from a Parcel. writeToParcel and CREATOR must stay in step field by field, because a
 * Parcel keeps only order and no names, so any field added to one needs the same position in the
 * other. Most fields are only kept for getters and the parcel; bindView shows five of them.
 */
package com.velrotra.android.ui.teamprofile.reports.list

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.vo.response.AthletePerformanceItem

class ReportTeamProfItem(
    private val itemId: Int?,
    private val title: String?,
    private val name: String?,
    private val code: String?,
    private val subtitle: String?,
    private val athleteName: String,
    private val date: String,
    private val sortOrder: Int,
    private val sponsor: String,
    private val verifiedBy: String,
    private val competitionLevel: String,
    private val partner: String,
    private val performances: List<AthletePerformanceItem>,
    private val rowIndex: Int?
) : AbstractItem<ReportTeamProfItem.ViewHolder>(), Parcelable {

    fun getAthleteName(): String = athleteName

    fun getCompetitionLevel(): String = competitionLevel

    fun getSortOrder(): Int = sortOrder

    fun getDate(): String = date

    fun getTitle(): String? = title

    fun getCode(): String? = code

    fun getRowIndex(): Int? = rowIndex

    fun getPerformances(): List<AthletePerformanceItem> = performances

    fun getPartner(): String = partner

    fun getSponsor(): String = sponsor

    fun getSubtitle(): String? = subtitle

    fun getName(): String? = name

    fun getVerifiedBy():String = verifiedBy

    /**
     * The type id lets FastAdapter tell this item apart from other item kinds in the same list.
     */
    override val type: Int
        get() = R.id.reportTeamProfileItem

    override val layoutRes: Int
        get() = R.layout.item_report_teamprofile

    /**
     * FastAdapter calls this with a view inflated from layoutRes.
     */
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    class ViewHolder(private val containerView: View) : FastAdapter.ViewHolder<ReportTeamProfItem>(containerView) {

        override fun bindView(item: ReportTeamProfItem, payloads: List<Any>) {
            // The underline flag is OR-ed in, which keeps the other paint flags, so a recycled
            // view that already carries it is unchanged.
            containerView.findViewById<TextView>(R.id.txtProfileTitle).apply {
                text = item.getTitle()
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            containerView.findViewById<TextView>(R.id.txtName).apply {
                text = item.getName()
            }
            containerView.findViewById<TextView>(R.id.txtSportName).apply {
                text = item.getSubtitle()
            }

            // Stripes by row parity. rowIndex 4 gives 4 % 2 == 0 and the translucent black
            // resource, 3 or -3 leave a non-zero remainder and get the theme's dynamicBg2Color,
            // and a null rowIndex takes the same themed colour through run.
            item.getRowIndex()?.let {
                if(it % 2 == 0) {
                    containerView.findViewById<ConstraintLayout>(R.id.clContainer).apply {
                        setBackgroundResource(R.color.black_35_percent_trans)
                    }
                } else {
                    // If the context is null or the attribute does not resolve, typedValue.data
                    // keeps its initial 0, which as a colour is fully transparent.
                    val typedValue = TypedValue()
                    containerView.context?.theme?.resolveAttribute(
                        R.attr.dynamicBg2Color, typedValue, true
                    );
                    containerView.findViewById<ConstraintLayout>(R.id.clContainer).apply {
                        setBackgroundColor(typedValue.data)
                    }
                }
            }?:run{
                val typedValue = TypedValue()
                containerView.context?.theme?.resolveAttribute(
                    R.attr.dynamicBg2Color, typedValue, true
                );
                containerView.findViewById<ConstraintLayout>(R.id.clContainer).apply {
                    setBackgroundColor(typedValue.data)
                }

            }

            containerView.findViewById<TextView>(R.id.txtDate).apply {
                text = item.getDate()
            }
        }

        // Clears the three text views only; date and background are left, since bindView sets both on
        // every bind.
        override fun unbindView(item: ReportTeamProfItem) {
            containerView.findViewById<TextView>(R.id.txtProfileTitle).apply {
                text = null
            }
            containerView.findViewById<TextView>(R.id.txtName).apply {
                text = null
            }
            containerView.findViewById<TextView>(R.id.txtSportName).apply {
                text = null
            }
        }
    }

    /**
     * 0 means no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Nullable ints are written as a flag, 0 for null or 1 followed by the value, so the reader
     * can tell null apart from any number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.itemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.itemId)
        }
        dest.writeString(this.title)
        dest.writeString(this.name)
        dest.writeString(this.code)
        dest.writeString(this.subtitle)
        dest.writeString(this.athleteName)
        dest.writeString(this.date)
        dest.writeInt(this.sortOrder)
        dest.writeString(this.sponsor)
        dest.writeString(this.verifiedBy)
        dest.writeString(this.competitionLevel)
        dest.writeString(this.partner)
        // The list goes as a count followed by each item written by its own writeToParcel, and
        // CREATOR reads them back with the item class's creator.
        dest.writeInt(this.performances.size)
        performances.forEach {
            it.writeToParcel(dest, flags)
        }
        if (this.rowIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.rowIndex)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportTeamProfItem> = object :
            Parcelable.Creator<ReportTeamProfItem> {
            override fun createFromParcel(source: Parcel): ReportTeamProfItem {
                // readInt is called a second time only when the flag is not 0, mirroring the write
                // side.
                val itemId = if (source.readInt() == 0) null else source.readInt()
                // The !! reads expect non-null strings, which holds for parcels written by
                // writeToParcel since those fields are non-null; a null there throws.
                return ReportTeamProfItem(
                    itemId,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    performances = (0 until source.readInt()).map {
                        // Kotlin evaluates arguments in written order, so the count and each item
                        // are read in parcel order, before rowIndex, despite the named arguments.
                        // The parcelize CREATOR is reached at run time; Kotlin source cannot name it.
                        @Suppress("UNCHECKED_CAST")
                        (AthletePerformanceItem::class.java.getField("CREATOR").get(null)
                            as Parcelable.Creator<AthletePerformanceItem>).createFromParcel(source)
                    },
                    rowIndex = if (source.readInt() == 0) null else source.readInt()
                )
            }

            // Returns an all-null array of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<ReportTeamProfItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
