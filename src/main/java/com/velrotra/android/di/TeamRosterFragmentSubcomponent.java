package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects TeamProfileReportsFragment; Builder seeds the fragment instance before build().
 */
public interface TeamRosterFragmentSubcomponent extends AndroidInjector<TeamProfileReportsFragment> {
    abstract class Builder extends AndroidInjector.Builder<TeamProfileReportsFragment> {
    }
}
