/*
 * Dagger subcomponent that injects EditAboutMeFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditAboutMeSubcomponent extends AndroidInjector<EditAboutMeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditAboutMeFragment> {
    }
}
