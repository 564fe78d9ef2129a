/*
 * Declares a Dagger subcomponent that injects AddEditVideoActivity instances; its nested Builder
 * extends AndroidInjector.Builder and creates one per activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.addeditvideo.AddEditVideoActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddEditVideoActivitySubcomponent extends AndroidInjector<AddEditVideoActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddEditVideoActivity>{}
}
