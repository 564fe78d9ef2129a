package com.velrotra.android.di;

import com.velrotra.android.ui.more.schoolprofile.SchoolProfileActivity;

import dagger.android.AndroidInjector;

/**
 * Injects SchoolProfileActivity; its Builder seeds the activity being injected.
 */
public interface SchoolProfileActivitySubcomponent extends AndroidInjector<SchoolProfileActivity> {

    abstract class Builder extends AndroidInjector.Builder<SchoolProfileActivity> {
    }
}
