package com.velrotra.android.thread.mapper

import android.app.Activity
import android.content.Context
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.tournaments.TournamentActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity

class DeepLinkNavigator {
    /**
     * Dispatches on categoryLink; unknown categories, and param counts that match no branch, do
     * nothing.
     */
    fun navigate(currentAct: Activity, context: Context, userType: Int?, firstName: String, lastName: String, link: DeepLink) {
        when (link.categoryLink) {
            // 0: exactly one id opens that member profile, with request code 2.
            0 -> {
                if (link.paramsLink.size == 1) {
                    val intent = MemProfileActivity.createIntent(context, link.paramsLink.first())
                    currentAct.startActivityForResult(intent, 2)
                }
            }
            // 1: no ids shows the athletes list; two ids open a team profile with request code 19.
            1 -> {
                if (link.paramsLink.size == 0) {
                    (currentAct as? DashboardActivity)?.showAthletes()
                } else if (link.paramsLink.size == 2) {
                    val intent = TeamProfileActivity.createIntent(link.paramsLink[0], link.paramsLink[1] , context)
                    currentAct.startActivityForResult(intent, 19)
                }
            }
            // 2: any count other than one refreshes with a null news id.
            2 -> {
                val newsId = if (link.paramsLink.size == 1) link.paramsLink.first() else null
                (currentAct as? DashboardActivity)?.refreshMainFragment(newsId)
            }
            // 3: no id lists tournaments; one id opens that tournament's details.
            3 -> {
                if (link.paramsLink.size == 0) {
                    currentAct.startActivity(TournamentActivity.newIntent(context))
                } else if (link.paramsLink.size == 1) {
                    currentAct.startActivity(TournamentDetailsActivity.createIntent(context, link.paramsLink.first()))
                }
            }
            5 -> {
                if (link.paramsLink.size == 1) {
                    val intent = ViewPostActivity.newIntent(link.paramsLink[0], context)
                    currentAct.startActivity(intent)
                }
            }
            // Dashboard actions are ignored when currentAct is not a DashboardActivity.
            6 -> (currentAct as? DashboardActivity)?.reloadMainFragment()
            7 -> currentAct.startActivity(MemProfileActivity.createIntent(context))
            8 -> {
                // Only user types 1 and 2 open this screen; others, including null, do nothing.
                if (userType == 1 || userType == 2)
                    currentAct.startActivity(MemProfileActivity.createIntent(context, addSportProfile = true))
            }
            9 -> {
                val intent = InviteFriendActivity.createIntent(context, firstName, lastName, true)
                currentAct.startActivity(intent)
            }
            10 -> (currentAct as? DashboardActivity)?.pauseMainFragment()
            11 -> (currentAct as? DashboardActivity)?.resumeMainFragment()
            12 -> (currentAct as? DashboardActivity)?.showConversations()
            13 -> (currentAct as? DashboardActivity)?.stopMainFragment()
        }
    }
}
