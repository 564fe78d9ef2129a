package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation;

import androidx.lifecycle.c0;

/**
 * Puts the given factory on the coaches fragment as is, null included.
 */
public final class CoachesInfoInjector {
    public static void injectFactory(CoachesInfoFragment instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
