/*
 * Dagger subcomponent that members-injects a RatingFragment through AndroidInjector, with a nested
 * builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.presenter.RatingFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportDetailHSubcomponent extends AndroidInjector<RatingFragment> {

  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<RatingFragment> {

  }
}
