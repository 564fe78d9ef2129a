/*
 * Dagger subcomponent performing member injection into NewConversationActivity, built through the
 * nested Builder that subclasses AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.newconversation.NewConversationActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface NewConversationActivitySubcomponent extends AndroidInjector<NewConversationActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewConversationActivity>{}
}
