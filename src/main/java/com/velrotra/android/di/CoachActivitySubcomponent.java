package com.velrotra.android.di;

import com.velrotra.android.ui.coach.CoachActivity;

import dagger.android.AndroidInjector;

/**
 * Injects CoachActivity; Builder seeds the activity instance before build().
 */
public interface CoachActivitySubcomponent extends AndroidInjector<CoachActivity>{
    abstract class Builder extends AndroidInjector.Builder<CoachActivity>{}
}
