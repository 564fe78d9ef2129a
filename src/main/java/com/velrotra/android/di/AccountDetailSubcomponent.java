/*
 * Dagger subcomponent that injects members into CreatePostDialog; the nested abstract Builder, an
 * AndroidInjector.Builder, creates it.
 */
package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.second.CreatePostDialog;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AccountDetailSubcomponent extends AndroidInjector<CreatePostDialog> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<CreatePostDialog> {
    }

}
