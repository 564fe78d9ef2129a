/*
 * Dagger subcomponent for member injection into AddSportProfileForAthleteActivity; its Builder
 * extends AndroidInjector.Builder, which receives the activity instance before building the
 * injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddSportProfileForAthleteActivitySubcomponent extends AndroidInjector<AddSportProfileForAthleteActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddSportProfileForAthleteActivity> {}
}
