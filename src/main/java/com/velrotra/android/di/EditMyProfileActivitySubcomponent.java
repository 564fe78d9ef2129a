/*
 * Dagger subcomponent that injects EditMyProfileActivity; its nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EditMyProfileActivitySubcomponent extends AndroidInjector<EditMyProfileActivity> {

    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditMyProfileActivity> {
    }

}
