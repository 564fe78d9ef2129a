package com.velrotra.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Runs the app as a user starts it: the stand-in backend up on 127.0.0.1, the app's backend setting pointed at
 * it, activities started from their intents and followed as the app opens the next one.
 */
object AppRun {
    private val server: StandInBackend by lazy { StandInBackend().also { it.start(0) } }

    /** The stand-in; the setting is pointed at it on each use, as tests of another sandbox (native graphics) start their own. */
    val backend: StandInBackend get() = server.also { System.setProperty("velrotra.api.url", it.baseUrl()) }

    /** The launcher intent that the manifest declares. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets the main looper run for the given time, as the clock moves on. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits (up to the given time) for the backend or the looper to bring the next started activity. */
    fun awaitStarted(millis: Long = 5000): Intent? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle(250)
            nextStarted()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** A 64x48 PNG of one colour, as a gallery holds it (real pixels need Robolectric's native graphics). */
    fun png(colour: Int): File = File.createTempFile("picture", ".png").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Whether the image view shows a decoded picture of the colour (at its middle). */
    fun shows(image: ImageView, colour: Int): Boolean =
        (image.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == colour } ?: false

    /** Asserts that a finger can find the control: laid out with a size, showing its word (or hint) or a picture with a size. */
    fun assertShown(control: View, word: String? = null) {
        assertTrue("$control is not shown with a size", control.isShown && control.width > 0 && control.height > 0)
        if (control is ImageView) assertTrue("$control draws no picture",
            (control.drawable?.intrinsicWidth ?: 0) > 0 && control.drawable.intrinsicHeight > 0)
        else assertEquals(word, (control as TextView).text.ifEmpty { control.hint ?: "" }.toString())
    }

    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
