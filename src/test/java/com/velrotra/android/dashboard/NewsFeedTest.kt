/*
 * Checks the news tab against articles added to the backend. A row is found by its text, its like
 * group is tapped, and the server's copy of the article is read back; the card is then tapped and
 * the ViewNewsActivity intent checked. The RecyclerView only attaches row views during layout, so
 * row measures and lays it out at 1080 by 4000 on every poll. The second test starts the app from
 * a launcher intent carrying a news link and follows the started intents to the article.
 */
package com.velrotra.android.dashboard

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.newsfeed.NewsFeedFragment
import com.velrotra.backend.PostRoutes
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** The news feed tab lists the server's articles (fetchNews); one is liked (likeNews) and one opened. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {
    /**
     * A getter, so each use reads the current AppRun.backend.
     */
    private val backend get() = AppRun.backend

    /**
     * Depth-first list of the text of every TextView under v, hidden ones included.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView) listOf(v.text.toString()) else emptyList()

    /**
     * Each poll lays the list out again so newly arrived data becomes child views. It returns the
     * first row whose texts contain text as a substring.
     */
    private fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        ProfileTestUsers.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { text in it } }
            found != null
        }
        return found!!
    }

    /**
     * Reads the article directly over HTTP with the user's token, so liked reflects what the
     * server stored and not the row's view.
     */
    private fun keptNews(id: Int, user: StandInBackend.User): JsonObject {
        val connection = URL(backend.baseUrl() + "v1/news/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", user.token)
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }

    @Test
    fun readLikeAndOpenAnArticle() {
        val me = backend.addUser("news.reader@example.com", "secret1", "Nia", "Cole", 1)
        val article = PostRoutes.addNews(backend, "Regional finals set", "Eight teams are left in the regional finals.")
        ProfileTestUsers.signIn(me)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        val news = activity.supportFragmentManager.findFragmentById(R.id.rootMainFragment)!!.childFragmentManager.fragments.filterIsInstance<NewsFeedFragment>().first()
        val list = news.requireView().findViewById<RecyclerView>(R.id.recyclerView)

        row(list, "Eight teams are left").findViewById<View>(R.id.layoutLikeGroup).performClick()
        // Waits for the PUT to the article's like path before reading the article back.
        ProfileTestUsers.waitFor { backend.calls().any { it.method == "PUT" && it.path == "v1/news/$article/like" } }
        assertEquals(true, keptNews(article, me)["liked"].asBoolean)

        // The row is looked up again because the list may have rebound after the like.
        row(list, "Eight teams are left").findViewById<View>(R.id.cvThread).performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.viewnews.ViewNewsActivity", next.component!!.className)
        assertEquals(article, next.getIntExtra("news_id", -1))
    }

    /** From a shared link: the app started from a news link opens the article once the News page is there. */
    @Test
    fun aSharedNewsLinkOpensTheArticle() {
        val me = backend.addUser("news.linked@example.com", "secret1", "Lin", "Kerr", 1)
        val article = PostRoutes.addNews(backend, "Linked story", "Shared from a friend.")
        ProfileTestUsers.signIn(me)
        // The article id appears only in the link's path, and it must come back as the news_id
        // extra.
        AppRun.launch(AppRun.launcherIntent().setData(Uri.parse("https://app.example/news/$article")))
        val dashboard = AppRun.awaitStarted(8000)!!
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        AppRun.launch(dashboard)

        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.viewnews.ViewNewsActivity", next.component!!.className)
        assertEquals(article, next.getIntExtra("news_id", -1))
    }
}
