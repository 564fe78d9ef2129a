package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeFragment;

import dagger.android.AndroidInjector;

/**
 * EditAboutMeFragment injector; the Builder seeds the fragment before build.
 */
public interface EditAboutMeSubcomponent extends AndroidInjector<EditAboutMeFragment> {
    abstract class Builder extends AndroidInjector.Builder<EditAboutMeFragment> {
    }
}
