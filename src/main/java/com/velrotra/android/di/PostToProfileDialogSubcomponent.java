/*
 * Dagger subcomponent that injects PostToProfileDialog; its nested abstract Builder extends
 * AndroidInjector.Builder for that dialog type.
 */
package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PostToProfileDialogSubcomponent extends AndroidInjector<PostToProfileDialog> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<PostToProfileDialog> {
    }
}
