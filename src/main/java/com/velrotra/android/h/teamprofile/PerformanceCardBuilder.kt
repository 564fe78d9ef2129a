package com.velrotra.android.h.teamprofile

import com.velrotra.android.data.date.DateConverter
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.reportdetail.list.ComingSoonItem
import com.velrotra.android.ui.teamprofile.reportdetail.list.ReportDetailDataItem
import com.velrotra.android.ui.teamprofile.reportdetail.list.ReportDetailInfoItem
import com.velrotra.android.vo.response.AthletePerformanceItem
import java.util.TimeZone

class PerformanceCardBuilder (
    private val convertDateModel: DateConverter
) : CardBuilder {

    /**
     * One header and one footer per builder; the with* setters mutate the header in place, so
     * later calls overwrite earlier values.
     */
    private val header = ReportDetailInfoItem()
    private val footer = ComingSoonItem()
    private val performances = mutableListOf<Item>()
    private val items = mutableListOf<Item>()

    override fun withVerify(verify: String): CardBuilder {
        header.setStatus(verify)
        return this
    }

    /**
     * Returns the same items list every time; a later build() clears and refills that instance.
     * Order is always header, performances, footer.
     */
    override fun build(): List<Item> {
        items.clear()
        items.add(header)
        items.addAll(performances)
        items.add(footer)
        return items
    }

    override fun withPartner(partner: String): CardBuilder {
        header.setNote(partner)
        return this
    }

    override fun withPerformances(list: List<AthletePerformanceItem>): CardBuilder {
        // Replaces earlier performances rather than appending. An empty list still builds header
        // plus footer.
        performances.clear()
        performances.addAll(
            list.map {
                // A missing metric id becomes -1 and missing texts become empty. For example,
                // value "12" and unit "kg" give "12 kg", and both missing give " ".
                val metricID = it.metricID ?: -1
                val metricName = it.performanceMetricName ?: ""
                val value =  it.value ?: ""
                val unitName =  it.unitName ?: ""
                ReportDetailDataItem(metricID,metricName, "$value $unitName")
            }
        )
        return this
    }

    override fun withTitle(title: String): CardBuilder {
        header.setTitle(title)
        return this
    }

    override fun withCompetitionLevel(competitionLv: String): CardBuilder {
        header.setDescription(competitionLv)
        return this
    }

    override fun withEventSponsor(eventSponsor: String): CardBuilder {
        header.setSubtitle(eventSponsor)
        return this
    }

    /**
     * Passes a 12-hour pattern with AM/PM and the device's default time zone id to convertDate.
     */
    override fun withDate(millis: Int): CardBuilder {
        header.setExtra(convertDateModel.convertDate(millis, "MM/dd/yy hh:mm a", TimeZone.getDefault().id))
        return this
    }
}
