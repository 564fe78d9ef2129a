/*
 * Dagger subcomponent performing member injection into WebViewActivity, created through its nested
 * AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.webview.WebViewActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebViewActivity>{}
}
