/*
 * Dagger subcomponent that members-injects a SchoolSportInfoFragment through AndroidInjector, with
 * a nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.SchoolSportInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportInfoFragmentSubcomponent extends AndroidInjector<SchoolSportInfoFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<SchoolSportInfoFragment> {

  }
}
