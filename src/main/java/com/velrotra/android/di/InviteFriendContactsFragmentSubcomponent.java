/*
 * Declares the Dagger subcomponent for member injection into SelectFriendFragment; its Builder
 * extends AndroidInjector.Builder and receives the fragment before building.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.invitefriend.selectfriend.SelectFriendFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface InviteFriendContactsFragmentSubcomponent extends AndroidInjector<SelectFriendFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectFriendFragment>{}
}
