package com.velrotra.android.more

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.backend.StandInBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** What the More menu's and the account screens' tests share: the dashboard's drawer, list rows, toasts. */
object MoreScreens {
    /** Signs the user in and opens the dashboard, then picks the drawer entry. */
    fun dashboardAt(user: StandInBackend.User, drawerItem: Int): Activity {
        ProfileTestUsers.signIn(user)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication()))
        AppRun.idle()
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(drawerItem, 0)
        AppRun.idle()
        return activity
    }

    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Lays the list out tall enough to hold every row. */
    fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
    }

    /** The texts of the list's rows, in order. */
    fun rowTexts(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /** The row that shows the text. */
    fun row(list: RecyclerView, text: String): View {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
            ?: throw AssertionError("no row shows \"$text\": ${rowTexts(list)}")
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun paths(): List<String> = AppRun.backend.calls().map { it.method + " " + it.path }
}
