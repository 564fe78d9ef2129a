/*
 * Sends screen-open and account events to Firebase Analytics, putting lowercase user-type and
 * sport tags in front of each screen-open event name. The tags are mutable state shared by every
 * screen event and are set only by setUserAndSport. Screen events logged before that call carry no
 * tags. Sign-up, login and logout are always logged under fixed names without them.
 */
package com.velrotra.android.analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale

class AnalyticsTracker : AnalyticsTracker2 {
    private var userPrefix = ""
    private var sportPrefix = ""

    override fun trackTournamentsOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}tournaments_open", null)
    }

    override fun trackChatOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}chat_open", null)
    }

    override fun trackTeamsOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}teams_open", null)
    }

    override fun trackSignUp() {
        Firebase.analytics.logEvent("sign_up", null)
    }

    override fun trackAthletesOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}athletes_open", null)
    }

    override fun trackMyProfileOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}my_profile_open", null)
    }

    override fun trackLogin() {
        Firebase.analytics.logEvent("login", null)
    }

    override fun logLogout() {
        Firebase.analytics.logEvent("logout", null)
    }

    override fun setUserAndSport(userType: String, sportName: String) {
        // Each non-empty value is lowercased with the device's default locale and given a trailing
        // underscore, and an empty value drops that part. For example, "Coach" and "Soccer" turn
        // the chat event into "coach_soccer_chat_open".
        userPrefix = if (userType.isNotEmpty()) "${userType.lowercase(Locale.getDefault())}_" else ""
        sportPrefix = if (sportName.isNotEmpty()) "${sportName.lowercase(Locale.getDefault())}_" else ""
    }

    override fun trackMenuOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}menu_open", null)
    }

    override fun trackRecruitingOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}recruiting_open", null)
    }

    override fun trackThreadOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}thread_open", null)
    }

    override fun trackAthletesFilterOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}athletes_filter_open", null)
    }

    override fun trackYourThreadOpen() {
        Firebase.analytics.logEvent("$userPrefix${sportPrefix}your_thread_open", null)
    }

}
