package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.academics2.MyAcademicsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects MyAcademicsFragment; Builder seeds the fragment instance before build().
 */
public interface TeamProfileFragmentSubcomponent extends AndroidInjector<MyAcademicsFragment> {
    abstract class Builder extends AndroidInjector.Builder<MyAcademicsFragment> {
    }
}
