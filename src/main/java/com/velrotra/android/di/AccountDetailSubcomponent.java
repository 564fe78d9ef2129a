package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.second.CreatePostDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Target type is CreatePostDialog; the Builder seeds it before building.
 */
@Subcomponent
public interface AccountDetailSubcomponent extends AndroidInjector<CreatePostDialog> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreatePostDialog> {
    }

}
