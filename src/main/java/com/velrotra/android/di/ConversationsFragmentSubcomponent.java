/*
 * Dagger subcomponent that injects ConversationsFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.conversations.ConversationsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ConversationsFragmentSubcomponent extends AndroidInjector<ConversationsFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<ConversationsFragment> {
    }
}
