package com.velrotra.android.dashboard

import com.velrotra.android.AppRun
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The rate-the-app prompt: a member who has not been asked yet starts the app for the tenth time,
 * and the feed (MainFragment) asks Play's in-app review (the real com.google.android.play:review) for its review
 * flow. Play's ReviewManager logs each request under "PlayCore"; with no Play Store on the test host it answers
 * with an error, so the flow itself cannot be launched here.
 */
@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    @Test
    fun tenthStartAsksPlayForTheReviewFlow() {
        val backend = AppRun.backend
        val me = backend.addUser("rate.member@example.com", "secret1", "Rita", "Vale", 3)
        ProfileTestUsers.signIn(me) { numberOpenApp = 9; isShowReviewApp = 0 }

        AppRun.launch(AppRun.launcherIntent())
        val next = AppRun.awaitStarted(8000)!!
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        AppRun.launch(next)
        ProfileTestUsers.waitFor { reviewRequests().isNotEmpty() }
        assertTrue(reviewRequests().single().endsWith("requestInAppReview (" + RuntimeEnvironment.getApplication().packageName + ")"))
    }

    private fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").map { it.msg }.filter { it.contains("requestInAppReview") }

}
