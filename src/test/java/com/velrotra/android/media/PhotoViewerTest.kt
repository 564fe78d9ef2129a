/*
 * Writes a small PNG into the app's cache directory and opens PhotoViewerActivity with that file's
 * absolute path. The test then waits until the ivPhoto view has a drawable, which shows the
 * picture reached the view through the intent alone.
 */
package com.velrotra.android.media

import android.graphics.Bitmap
import android.widget.ImageView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.pictureviewer.PhotoViewerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The photo viewer, opened as its callers open it (createIntent with the picture's path), shows the picture. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewerTest {
    @Test
    fun showsThePictureOfItsIntent() {
        AppRun.backend
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "schedule.png")
        // A 40x30 bitmap compressed as PNG gives the viewer a decodable file, and use closes the
        // stream before the viewer opens it.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val viewer = AppRun.launch(PhotoViewerActivity.createIntent(app, picture.absolutePath))
        val photo = viewer.findViewById<ImageView>(R.id.ivPhoto)
        // The drawable can arrive after launch, so this polls instead of checking once.
        ProfileTestUsers.waitFor { photo.drawable != null }
    }
}
