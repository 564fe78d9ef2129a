/*
 * Dagger subcomponent injecting the InviteFriendFragment from the invitefriend package, built
 * through its nested AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.invitefriend.InviteFriendFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface InviteFriendFragmentSubcomponent extends AndroidInjector<InviteFriendFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteFriendFragment>{}
}
