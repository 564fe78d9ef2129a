package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.data.date.DateConverter
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ReportResponse

/**
 * Keeps the same report items twice. reportItems is in server order and sortedReportItems is
 * ordered by descending sortOrder.
 */
class TeamReportsRepository(
    private val paramReport: ReportParams,
    private val convert: DateConverter
) : ReportListSource {
    class TeamReportsCall(
        appExecutors: AppExecutors,
        private val service: ApiService,
        private val repository: TeamReportsRepository
    ) : NetworkBoundResource<ReportResponse, List<ReportTeamProfItem>>(appExecutors) {

        override fun processResponse(response: SuccessApiResponse<ReportResponse>): List<ReportTeamProfItem>? {
            val data = response.body.data
            // A missing createdAt becomes 0 both for the formatted dates and for the stored value.
            // The first text is the short date followed by a space and technologyName. The third
            // text is eventName with sponsorName in parentheses. Missing data or reports give no
            // items.
            val list = data?.reports?.mapIndexed { index, report ->
                ReportTeamProfItem(
                    report.athleteID,
                    "${
                        repository.convert.formatDate(
                            report.createdAt ?: 0, "MM/dd/yy"
                        )}${" ${report.technologyName}"}",
                    "${report.eventName} (${report.sponsorName})",
                    report.eventName,
                    report.technologyName,
                    report.athleteName ?: "",
                    repository.convert.formatDate(
                        report.createdAt ?: 0, "MMMM dd,yy"
                    ),
                    report.createdAt ?: 0,
                    report.sponsorName ?: "",
                    report.createdByName ?: "",
                    report.division ?: "",
                    report.partnerName ?: "",
                    report.athletePerformance ?: java.util.ArrayList(),
                    index
                )
            } ?: emptyList()
            // Both lists are cleared before they are refilled, so a repeated fetch replaces the
            // items instead of appending.
            repository.reportItems.clear()
            repository.sortedReportItems.clear()
            repository.reportItems.addAll(list)
            repository.sortedReportItems.addAll(list)
            //Sort Array List
            repository.sortedReportItems.sortWith { o1, o2 ->
                compareReportItems(o1, o2)
            }
            // Returns the repository's own list, not a copy, so a later fetch changes what earlier
            // callers hold.
            return repository.sortedReportItems
        }

        private fun compareReportItems(
            o1: ReportTeamProfItem,
            o2: ReportTeamProfItem
        ): Int {
            // Comparing o2 to o1 puts higher sortOrder first. For example, 5, 2, 9 becomes 9, 5,
            // 2.
            return o2.getSortOrder().compareTo(o1.getSortOrder())
        }

        override fun loadFromDb(): LiveData<ApiResponse<ReportResponse>> {
            // The parameters are read when the request is built, so changes to paramReport made
            // before that point are included. Filters without a value are not sent.
            return service.fetchReport(repository.paramReport.getParams().filterValues { it != null }.mapValues { it.value!! })
        }
    }

    private val reportItems = ArrayList<ReportTeamProfItem>()
    private val sortedReportItems = ArrayList<ReportTeamProfItem>()

    override fun getItems(): List<ReportTeamProfItem> {
        return sortedReportItems
    }

    /**
     * Unlike getItems, this returns the items in server order.
     */
    override fun getSelectedItems(): List<ReportTeamProfItem> = reportItems

    override fun fetchItems(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<ReportTeamProfItem>>> =
        TeamReportsCall(executor, api, this).result

}
