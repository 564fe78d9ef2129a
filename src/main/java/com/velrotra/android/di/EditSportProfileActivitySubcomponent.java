/*
 * Dagger subcomponent that injects members into EditSportProfileActivity, created through a nested
 * abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EditSportProfileActivitySubcomponent extends AndroidInjector<EditSportProfileActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<EditSportProfileActivity> {
    }

}
