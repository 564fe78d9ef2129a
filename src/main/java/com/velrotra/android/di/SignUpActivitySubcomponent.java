package com.velrotra.android.di;

import com.velrotra.android.ui.signup.SignUpActivity;

import dagger.android.AndroidInjector;

/**
 * Injects SignUpActivity; Builder.create binds the activity, then builds.
 */
public interface SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {
    abstract class Builder extends AndroidInjector.Builder<SignUpActivity> {
    }
}
