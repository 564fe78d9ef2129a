/*
 * Dagger subcomponent that members-injects an AcademicsFragment through AndroidInjector, with a
 * nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.academics.AcademicsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileSSubcomponent extends AndroidInjector<AcademicsFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<AcademicsFragment> {

  }
}
