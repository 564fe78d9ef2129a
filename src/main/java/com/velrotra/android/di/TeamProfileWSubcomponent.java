/*
 * Dagger subcomponent that members-injects a TeamProfileReportFragment through AndroidInjector,
 * with a nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileWSubcomponent extends AndroidInjector<TeamProfileReportFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<TeamProfileReportFragment> {

  }
}
