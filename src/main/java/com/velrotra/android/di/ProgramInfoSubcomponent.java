/*
 * Dagger subcomponent that injects members into UploadVideoDialogFragment; the nested abstract
 * Builder extends AndroidInjector.Builder for that type.
 */
package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.fifth.UploadVideoDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProgramInfoSubcomponent extends AndroidInjector<UploadVideoDialogFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UploadVideoDialogFragment> {
    }

}
