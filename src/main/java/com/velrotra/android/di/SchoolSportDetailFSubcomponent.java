/*
 * Dagger subcomponent that members-injects a SchoolSportInfoFragment2 through AndroidInjector,
 * with a nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.sportinfo.SchoolSportInfoFragment2;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportDetailFSubcomponent extends AndroidInjector<SchoolSportInfoFragment2> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<SchoolSportInfoFragment2> {

  }
}
