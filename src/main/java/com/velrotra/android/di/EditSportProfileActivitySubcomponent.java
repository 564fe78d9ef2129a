package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileActivity;

import dagger.android.AndroidInjector;

/**
 * EditSportProfileActivity injector; Builder.create binds the activity, then builds.
 */
public interface EditSportProfileActivitySubcomponent extends AndroidInjector<EditSportProfileActivity> {

    abstract class Builder extends AndroidInjector.Builder<EditSportProfileActivity> {
    }

}
