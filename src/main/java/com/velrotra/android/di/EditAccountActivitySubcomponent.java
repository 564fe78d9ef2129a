package com.velrotra.android.di;

import com.velrotra.android.ui.more.myathletes.editmyacount.EditAccountActivity;

import dagger.android.AndroidInjector;

/**
 * EditAccountActivity injector; Builder.create binds the activity, then builds.
 */
public interface EditAccountActivitySubcomponent extends AndroidInjector<EditAccountActivity> {

    abstract class Builder extends AndroidInjector.Builder<EditAccountActivity> {
    }
}
