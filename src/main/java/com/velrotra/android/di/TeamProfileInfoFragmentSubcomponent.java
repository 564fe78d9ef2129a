package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.sportprofile.SportProfileFragment;

import dagger.android.AndroidInjector;

/**
 * Injects SportProfileFragment; Builder seeds the fragment instance before build().
 */
public interface TeamProfileInfoFragmentSubcomponent extends AndroidInjector<SportProfileFragment> {
    abstract class Builder extends AndroidInjector.Builder<SportProfileFragment> {

    }
}
