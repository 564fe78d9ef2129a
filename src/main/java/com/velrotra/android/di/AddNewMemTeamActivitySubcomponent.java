/*
 * Dagger subcomponent that performs member injection into AddNewMemTeamActivity, created per
 * activity instance through its AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.addmemteam.AddNewMemTeamActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AddNewMemTeamActivitySubcomponent extends AndroidInjector<AddNewMemTeamActivity>{
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddNewMemTeamActivity>{}
}
