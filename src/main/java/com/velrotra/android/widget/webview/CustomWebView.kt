package com.velrotra.android.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView that list rows embed (the school visit row).
 */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
