package com.velrotra.android.ui.pictureviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

/**
 * Shows one picture full screen: a photo URL from a chat attachment, a sport profile or a member
 * being added (or a local file path). The extra key "photo_url" must match the one read in onCreate.
 */
class PhotoViewerActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, PhotoViewerActivity::class.java)
            intent.putExtra("photo_url", url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_viewer)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        val url = intent.getStringExtra("photo_url")
        // A missing or empty URL leaves the viewer blank.
        if (url.isNullOrEmpty()) return
        Glide.with(this)
            .load(url)
            .into(findViewById<ImageView>(R.id.ivPhoto))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
