/*
 * Keeps a WebView on the content it was given: returning true from shouldOverrideUrlLoading stops
 * it from navigating to any requested URL.
 */
package com.velrotra.android.ui.schoolsportdetail.video.list

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class BlockingWebViewClient : WebViewClient() {
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {}
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = true
}
