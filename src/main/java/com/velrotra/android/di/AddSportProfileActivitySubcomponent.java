/*
 * Declares the Dagger subcomponent injecting AddSportProfileActivity; the nested abstract Builder
 * extends AndroidInjector.Builder so the injector can be created per activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AddSportProfileActivitySubcomponent extends AndroidInjector<AddSportProfileActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddSportProfileActivity> {}
}
