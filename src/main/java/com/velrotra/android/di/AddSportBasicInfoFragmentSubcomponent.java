/*
 * Dagger subcomponent whose AndroidInjector fills the injected members of an
 * AddSportBasicInfoFragment; Dagger generates the nested builder that creates it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.basic.AddSportBasicInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddSportBasicInfoFragmentSubcomponent extends AndroidInjector<AddSportBasicInfoFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<AddSportBasicInfoFragment> {
  }
}
