package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AddSportProfileForAthleteActivity; its Builder seeds the activity instance before
 * build().
 */
public interface AddSportProfileForAthleteActivitySubcomponent extends AndroidInjector<AddSportProfileForAthleteActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddSportProfileForAthleteActivity> {}
}
