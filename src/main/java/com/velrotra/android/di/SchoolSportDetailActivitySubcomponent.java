package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity;

import dagger.android.AndroidInjector;

/**
 * Injects SchoolSportDetailActivity; its Builder seeds the activity being injected.
 */
public interface SchoolSportDetailActivitySubcomponent extends AndroidInjector<SchoolSportDetailActivity> {

    abstract class Builder extends AndroidInjector.Builder<SchoolSportDetailActivity> {
    }

}
