package com.velrotra.android.di;

import com.velrotra.android.ui.webview.WebViewActivity;

import dagger.android.AndroidInjector;

/**
 * Injects WebViewActivity; Builder seeds the activity instance before build().
 */
public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {
    abstract class Builder extends AndroidInjector.Builder<WebViewActivity>{}
}
