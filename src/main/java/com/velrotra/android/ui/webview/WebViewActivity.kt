package com.velrotra.android.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel

/**
 * Shows a school's virtual tour: the tour frame rendered for the tour id the intent carries (YouVisitFrameRenderer,
 * through WebContentViewModel), sized to the screen. The id is also the screen's title.
 */
class WebViewActivity : BaseActivity() {

    lateinit var viewModel: WebContentViewModel

    override fun provideViewModel(): BaseViewModel = viewModel

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        viewModel = getViewModel(WebContentViewModel::class.java)

        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        val metrics = resources.displayMetrics
        val width = (metrics.widthPixels / metrics.density).toInt()
        val height = (metrics.heightPixels / metrics.density).toInt()
        // The template is read from the assets on diskIO; the page is loaded on the main thread.
        val executor = viewModel.getExecutor()
        executor.diskIO().execute {
            val html = viewModel.buildUrl(title, width, height)
            executor.mainThread().execute {
                webView.loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val BASE_URL = "https://www.youvisit.com/"

        fun createIntent(title: String, context: Context): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_TITLE, title)
    }
}
