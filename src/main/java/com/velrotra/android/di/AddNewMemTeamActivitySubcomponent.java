package com.velrotra.android.di;

import com.velrotra.android.ui.addmemteam.AddNewMemTeamActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AddNewMemTeamActivity; Builder seeds the activity instance before build().
 */
public interface AddNewMemTeamActivitySubcomponent extends AndroidInjector<AddNewMemTeamActivity>{
    abstract class Builder extends AndroidInjector.Builder<AddNewMemTeamActivity>{}
}
