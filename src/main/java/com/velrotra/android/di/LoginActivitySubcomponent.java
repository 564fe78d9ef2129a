/*
 * Declares the Dagger subcomponent injecting LoginActivity; dagger-android creates it through the
 * nested Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.login.LoginActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
    }
}
