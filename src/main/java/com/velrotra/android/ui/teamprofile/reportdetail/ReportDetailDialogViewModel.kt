/*
 * Turns the report held here into list items and a header line for the report detail dialog. Every
 * field read from the report falls back to an empty string, an empty list or zero when no report
 * is set, so both methods also work with a null report.
 */
package com.velrotra.android.ui.teamprofile.reportdetail

import android.content.Context
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.h.teamprofile.CardBuilder
import com.velrotra.android.h.teamprofile.PerformanceCardBuilder
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfItem
import java.util.TimeZone

class ReportDetailDialogViewModel( context: Context ): BaseViewModel() {

    /**
     * Created once and reused; each buildItems call sets every field again before build.
     */
    private val builder: CardBuilder
    private var report: ReportTeamProfItem? = null

    init {
        this.builder = PerformanceCardBuilder(
            DateFormatHelper()
        )
    }

    fun buildItems(): List<Item> {
        return this.builder
            .withTitle(report?.getCode() ?: "")
            .withEventSponsor(report?.getSponsor() ?: "")
            .withVerify(report?.getVerifiedBy() ?: "")
            .withCompetitionLevel(report?.getCompetitionLevel() ?: "")
            .withPartner(report?.getPartner() ?: "")
            .withDate(report?.getSortOrder() ?: 0)
            .withPerformances(report?.getPerformances() ?: mutableListOf())
            .build()
    }

    fun getHeaderText() : String {
        val dateHelper = DateFormatHelper()
        // The sort order is passed to the formatter as the date, using the device's default time
        // zone.
        val dateText = dateHelper.formatDate(
            report?.getSortOrder() ?: 0,
            "MM/dd/yy",
            TimeZone.getDefault().id
        )
        // For example, athlete "Ana", date "03/04/21" and subtitle "Final" give "Ana - 03/04/21
        // Final"; with no report the name and subtitle are blank.
        return "${report?.getAthleteName() ?: ""} - $dateText ${report?.getSubtitle() ?: ""}"
    }

    fun setReport(report: ReportTeamProfItem? ) {
        this.report = report
    }
}
