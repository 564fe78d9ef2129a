/*
 * Dagger subcomponent that injects EditAccountActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.myathletes.editmyacount.EditAccountActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EditAccountActivitySubcomponent extends AndroidInjector<EditAccountActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<EditAccountActivity> {
    }
}
