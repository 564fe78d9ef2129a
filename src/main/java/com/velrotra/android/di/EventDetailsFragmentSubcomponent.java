package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Injects SearchDialogFragment; Builder seeds the fragment instance before build().
 */
public interface EventDetailsFragmentSubcomponent extends AndroidInjector<SearchDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<SearchDialogFragment>{}
}
