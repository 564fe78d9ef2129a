package com.velrotra.android.analytics

/**
 * The screen and account events the app reports; AnalyticsTracker sends them to Firebase.
 */
interface AnalyticsTracker2 {
    fun trackTournamentsOpen()
    fun trackChatOpen()
    fun trackTeamsOpen()
    fun trackSignUp()
    fun trackAthletesOpen()
    fun trackMyProfileOpen()
    fun trackLogin()
    fun logLogout()

    /**
     * Sets the user type and sport that prefix the screen events.
     */
    fun setUserAndSport(userType: String, sportName: String)
    fun trackMenuOpen()
    fun trackRecruitingOpen()
    fun trackThreadOpen()
    fun trackAthletesFilterOpen()
    fun trackYourThreadOpen()
}
