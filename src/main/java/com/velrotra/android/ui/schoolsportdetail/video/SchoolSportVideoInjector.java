package com.velrotra.android.ui.schoolsportdetail.video;

import androidx.lifecycle.c0;

/**
 * Overwrites the video fragment's factory field with the argument, null included.
 */
public final class SchoolSportVideoInjector {
    public static void injectFactory(SchoolSportVideoFragment instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
