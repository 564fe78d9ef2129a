/*
 * Dagger subcomponent that injects InviteFriendActivity, with a nested abstract Builder extending
 * AndroidInjector.Builder through which dagger-android creates it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.invitefriend.InviteFriendActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface InviteFriendActivitySubcomponent extends AndroidInjector<InviteFriendActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteFriendActivity>{}
}
