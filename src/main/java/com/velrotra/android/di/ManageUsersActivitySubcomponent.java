/*
 * Dagger subcomponent that injects ManageUsersActivity, built by the nested abstract Builder that
 * extends AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.conversationmanageusers.ManageUsersActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ManageUsersActivitySubcomponent extends AndroidInjector<ManageUsersActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ManageUsersActivity>{}
}
