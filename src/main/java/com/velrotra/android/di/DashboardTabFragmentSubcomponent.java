package com.velrotra.android.di;

import com.velrotra.android.ui.main.selfpromo.SelfPromoFragment;

import dagger.android.AndroidInjector;

/**
 * Injects SelfPromoFragment; Builder seeds the fragment instance before build().
 */
public interface DashboardTabFragmentSubcomponent extends AndroidInjector<SelfPromoFragment> {
    abstract class Builder extends AndroidInjector.Builder<SelfPromoFragment>{}
}
