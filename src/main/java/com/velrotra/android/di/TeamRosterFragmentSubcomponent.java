/*
 * Dagger subcomponent that injects TeamProfileReportsFragment; its nested Builder extends
 * AndroidInjector.Builder, through which dagger-android builds the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamRosterFragmentSubcomponent extends AndroidInjector<TeamProfileReportsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TeamProfileReportsFragment> {
    }
}
