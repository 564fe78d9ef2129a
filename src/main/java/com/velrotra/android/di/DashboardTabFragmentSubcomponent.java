/*
 * Declares a Dagger subcomponent injecting SelfPromoFragment, whose abstract Builder extends
 * AndroidInjector.Builder so dagger-android can build one.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.selfpromo.SelfPromoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DashboardTabFragmentSubcomponent extends AndroidInjector<SelfPromoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelfPromoFragment>{}
}
