/*
 * Launches the sign-up screen, taps the skip text, and checks two things: the next started intent
 * points at the dashboard, and the backend saw the guest call.
 */
package com.velrotra.android.account

import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.account.AccountScreens.DASHBOARD
import com.velrotra.android.account.AccountScreens.SIGN_UP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The landing screen's "skip for now": the backend hands out a guest token and the dashboard opens. */
@RunWith(RobolectricTestRunner::class)
class SignUpGuestTest {
    @Test
    fun skipForNowOpensTheDashboardAsAGuest() {
        val backend = AppRun.backend
        val activity = AppRun.launch(AccountScreens.intentFor(SIGN_UP))

        AccountScreens.click(activity, R.id.skipForNowText)

        val next = AppRun.awaitStarted()
        assertEquals(DASHBOARD, next?.component?.className)
        // last takes the newest recorded call with this path, so older calls with the same path
        // are passed over; its deviceID query value must be present and non-empty.
        val skip = backend.calls().last { it.path == "v1/skipApi" }
        assertTrue(skip.query["deviceID"].orEmpty().isNotEmpty())
    }
}
