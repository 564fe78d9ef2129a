/*
 * Dagger subcomponent that members-injects a SurveyActivity, with a builder Dagger implements to
 * create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.survey.SurveyActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SurveyActivitySubcomponent extends AndroidInjector<SurveyActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<SurveyActivity> {

  }
}
