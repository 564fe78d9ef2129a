package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileFragment;

import dagger.android.AndroidInjector;

/**
 * Injects AddSportProfileFragment only; the Builder seeds the fragment into this graph.
 */
public interface AddSportProfileFragmentSubcomponent extends AndroidInjector<AddSportProfileFragment> {

    abstract class Builder extends AndroidInjector.Builder<AddSportProfileFragment> {
    }
}
