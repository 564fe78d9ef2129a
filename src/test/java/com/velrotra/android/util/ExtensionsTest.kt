package com.velrotra.android.util

import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shared view helpers: avatars with initials and the HTML the app's texts are shown from. */
@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    /** A member whose name is empty gets the placeholder avatar, with no initials to draw. */
    @Test
    fun anEmptyNameStillLoadsAnAvatar() {
        val avatar = ImageView(RuntimeEnvironment.getApplication())
        avatar.loadAvatar(null, "")
        assertNotNull(avatar.drawable)
    }

    /** A span's font size in em, written number first, sizes its text. */
    @Test
    fun anEmFontSizeSizesTheSpan() {
        val text = """Plain <span style="font-size:1.5em">big</span>""".toSpannedHtml
        val spans = text.getSpans(0, text.length, RelativeSizeSpan::class.java)
        assertEquals(listOf(1.5f), spans.map { it.sizeChange })
        assertEquals("big", text.substring(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])))
    }
}
