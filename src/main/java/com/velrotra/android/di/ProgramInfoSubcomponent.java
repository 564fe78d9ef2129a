package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.fifth.UploadVideoDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Target type is UploadVideoDialogFragment; the Builder seeds it before building.
 */
public interface ProgramInfoSubcomponent extends AndroidInjector<UploadVideoDialogFragment> {

    abstract class Builder extends AndroidInjector.Builder<UploadVideoDialogFragment> {
    }

}
