package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment;

import dagger.android.AndroidInjector;

/**
 * Injects HalfWayCongratulationFragment; Builder seeds the fragment instance before build().
 */
public interface AddSportProfileFragmentSubcomponent extends AndroidInjector<HalfWayCongratulationFragment>  {
    abstract class Builder extends AndroidInjector.Builder<HalfWayCongratulationFragment> {}
}
