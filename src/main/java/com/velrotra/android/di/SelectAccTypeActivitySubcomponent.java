/*
 * Dagger subcomponent that injects SelectAccTypeActivity; its nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.selectaccount.SelectAccTypeActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface SelectAccTypeActivitySubcomponent extends AndroidInjector<SelectAccTypeActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<SelectAccTypeActivity> {
    }

}
