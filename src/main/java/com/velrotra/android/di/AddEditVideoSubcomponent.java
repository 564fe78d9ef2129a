/*
 * Dagger subcomponent that injects AddVideoDialog; the nested abstract Builder extends
 * AndroidInjector.Builder for that same dialog type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.addeditvideo.di.AddVideoDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddEditVideoSubcomponent extends AndroidInjector<AddVideoDialog> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddVideoDialog> {
    }
}
