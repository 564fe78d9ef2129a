/*
 * Dagger subcomponent that injects PostOfMemberActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.postofmem.PostOfMemberActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PostOfMemberActivitySubcomponent extends AndroidInjector<PostOfMemberActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<PostOfMemberActivity> {
    }
}
