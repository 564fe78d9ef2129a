/*
 * Dagger subcomponent that injects SchoolProfileActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.schoolprofile.SchoolProfileActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolProfileActivitySubcomponent extends AndroidInjector<SchoolProfileActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchoolProfileActivity> {
    }
}
