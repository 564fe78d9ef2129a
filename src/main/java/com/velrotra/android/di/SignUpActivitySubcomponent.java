/*
 * Dagger subcomponent that injects SignUpActivity, created by a nested abstract Builder extending
 * AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.signup.SignUpActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignUpActivity> {
    }
}
