/*
 * Dagger subcomponent that injects members into EditConversationNameActivity, created through a
 * nested abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.conversationeditname.EditConversationNameActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EditConversationNameActivitySubcomponent extends AndroidInjector<EditConversationNameActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<EditConversationNameActivity> {
    }
}
