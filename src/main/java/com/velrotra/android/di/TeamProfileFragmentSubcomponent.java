/*
 * Declares the Dagger subcomponent injecting MyAcademicsFragment from the academics2 package,
 * built through its nested AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.academics2.MyAcademicsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileFragmentSubcomponent extends AndroidInjector<MyAcademicsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAcademicsFragment> {
    }
}
