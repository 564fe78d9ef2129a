/*
 * Reads the asset YouVisitFrame.html line by line and replaces the placeholders OPEID, imagewidth
 * and imageheight. It returns the joined text with a newline after every line.
 */
package com.velrotra.android.universityvideo

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class YouVisitFrameRenderer(private val context: Context) : TemplateRenderer {

    override fun renderTemplate(OPEID: String, imageWidth: Int, imageHeight: Int): String {
        val builder = StringBuilder("")
        // If opening the asset fails, the exception reaches the caller because the call is outside
        // the try.
        val stream = context.assets.open("YouVisitFrame.html")
        val reader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
        try {
            var line: String? = reader.readLine()
            val width = imageWidth.toString()
            val height = imageHeight.toString()
            while (line != null) {
                // OPEID and imagewidth are matched by case, and imageheight ignores case; with a
                // width of 128, "imagewidth" becomes "128".
                val replacedLine =line
                    .replace("OPEID", OPEID, false)
                    .replace("imagewidth", width, false)
                    .replace("imageheight", height, true)
                builder.append(replacedLine + "\n")
                line = reader.readLine()
            }
        } catch (e: Throwable) {
        }
        reader.close()
        return builder.toString()
    }
}
