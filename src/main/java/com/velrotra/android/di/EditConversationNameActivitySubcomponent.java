package com.velrotra.android.di;

import com.velrotra.android.ui.conversationeditname.EditConversationNameActivity;

import dagger.android.AndroidInjector;

/**
 * EditConversationNameActivity injector; Builder.create seeds the activity, then builds.
 */
public interface EditConversationNameActivitySubcomponent extends AndroidInjector<EditConversationNameActivity> {

    abstract class Builder extends AndroidInjector.Builder<EditConversationNameActivity> {
    }
}
