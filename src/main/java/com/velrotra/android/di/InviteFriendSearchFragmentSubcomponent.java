/*
 * Declares a Dagger subcomponent injecting the InviteFriendFragment from the
 * invitefriend.injection package, created through a nested AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.invitefriend.injection.InviteFriendFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface InviteFriendSearchFragmentSubcomponent extends AndroidInjector<InviteFriendFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteFriendFragment>{}
}
