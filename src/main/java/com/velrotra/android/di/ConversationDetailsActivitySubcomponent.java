/*
 * Dagger subcomponent that injects members into ConversationDetailsActivity, created by a nested
 * abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ConversationDetailsActivitySubcomponent extends AndroidInjector<ConversationDetailsActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<ConversationDetailsActivity> {
    }
}
