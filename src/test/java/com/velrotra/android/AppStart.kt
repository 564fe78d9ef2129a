package com.velrotra.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the app from its manifest's launcher with the
 * stand-in backend up, follows the screens it opens, prints the screen reached and its visible texts, and saves a
 * PNG of it to app/target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("stand-in backend at " + AppRun.backend.baseUrl())
        var activity = AppRun.launch(AppRun.launcherIntent())
        println("started " + activity.javaClass.name)
        while (true) {
            val next = AppRun.awaitStarted(4000) ?: break
            activity = AppRun.launch(next)
            println("opened " + activity.javaClass.name)
        }
        AppRun.idle()
        println("screen: " + activity.javaClass.name)
        AppRun.visibleTexts(activity).forEach { println("  text: $it") }
        val png = File("target/start-screen.png")
        AppRun.savePng(activity, png)
        println("picture: " + png.absolutePath)
    }
}
