/*
 * Declares a Dagger subcomponent that injects TeamMemberFragment; its Builder extends
 * AndroidInjector.Builder to build the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.eventteams.teammember.TeamMemberFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TeamMemberFragmentSubcomponent extends AndroidInjector<TeamMemberFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TeamMemberFragment>{}
}
