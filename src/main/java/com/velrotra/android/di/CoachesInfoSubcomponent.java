package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachDetailsDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Target type is CoachDetailsDialogFragment; the Builder seeds it before building.
 */
public interface CoachesInfoSubcomponent extends AndroidInjector<CoachDetailsDialogFragment> {

    abstract class Builder extends AndroidInjector.Builder<CoachDetailsDialogFragment> {
    }

}
