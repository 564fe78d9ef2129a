/*
 * Dagger subcomponent that injects ResetPasswordActivity; its nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.resetpassword.ResetPasswordActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ResetPasswordActivitySubcomponent extends AndroidInjector<ResetPasswordActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ResetPasswordActivity> {
    }
}
