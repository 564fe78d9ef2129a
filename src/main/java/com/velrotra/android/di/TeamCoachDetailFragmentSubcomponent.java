/*
 * Dagger subcomponent injecting TeamCoachDetailFragment, created through the nested abstract
 * Builder that extends AndroidInjector.Builder for TeamCoachDetailFragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TeamCoachDetailFragmentSubcomponent extends AndroidInjector<TeamCoachDetailFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TeamCoachDetailFragment> {

    }
}
