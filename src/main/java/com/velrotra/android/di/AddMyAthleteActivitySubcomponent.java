/*
 * Declares the Dagger subcomponent for AddMyAthleteActivity, whose Builder extends
 * AndroidInjector.Builder so dagger-android can seed the activity and build the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AddMyAthleteActivitySubcomponent extends AndroidInjector<AddMyAthleteActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddMyAthleteActivity> {
    }
}
