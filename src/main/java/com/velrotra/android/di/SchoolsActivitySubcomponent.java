/*
 * Dagger subcomponent that injects SchoolsActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schools.SchoolsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolsActivitySubcomponent extends AndroidInjector<SchoolsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchoolsActivity> {
    }

}
