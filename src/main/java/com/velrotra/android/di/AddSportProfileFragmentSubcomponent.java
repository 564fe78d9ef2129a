/*
 * Declares two Dagger subcomponents: the outer one injects HalfWayCongratulationFragment, and the
 * nested ForAddSportProfileFragment injects AddSportProfileFragment; each has its own
 * AndroidInjector.Builder subclass to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileFragment;
import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddSportProfileFragmentSubcomponent extends AndroidInjector<HalfWayCongratulationFragment>  {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HalfWayCongratulationFragment> {}

    /**
     * Nesting this interface does not make it a child of the outer subcomponent, so it needs its
     * own Builder.
     */
    @Subcomponent
    interface ForAddSportProfileFragment extends AndroidInjector<AddSportProfileFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddSportProfileFragment> {
        }
    }
}
