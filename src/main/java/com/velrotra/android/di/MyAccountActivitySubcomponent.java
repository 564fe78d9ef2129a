/*
 * Dagger subcomponent that injects MyAccountActivity, created through the nested abstract Builder
 * extending AndroidInjector.Builder for MyAccountActivity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.myaccount.MyAccountActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MyAccountActivitySubcomponent extends AndroidInjector<MyAccountActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<MyAccountActivity> {
    }
}
