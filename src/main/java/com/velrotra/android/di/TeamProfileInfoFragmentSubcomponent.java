/*
 * Dagger subcomponent performing member injection into SportProfileFragment; the nested abstract
 * Builder extends AndroidInjector.Builder so dagger-android can create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.sportprofile.SportProfileFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileInfoFragmentSubcomponent extends AndroidInjector<SportProfileFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SportProfileFragment> {

    }
}
