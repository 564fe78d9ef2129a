/*
 * Dagger subcomponent that injects PostIFollowActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.postfollow.PostIFollowActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PostIFollowActivitySubcomponent extends AndroidInjector<PostIFollowActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<PostIFollowActivity> {
    }
}
