package com.velrotra.android.di;

import com.velrotra.android.ui.postofmem.PostOfMemberActivity;

import dagger.android.AndroidInjector;

/**
 * Scoped to PostOfMemberActivity; the Builder binds the activity being injected.
 */
public interface PostOfMemberActivitySubcomponent extends AndroidInjector<PostOfMemberActivity> {

    abstract class Builder extends AndroidInjector.Builder<PostOfMemberActivity> {
    }
}
