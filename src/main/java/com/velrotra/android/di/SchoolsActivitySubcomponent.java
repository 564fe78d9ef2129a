package com.velrotra.android.di;

import com.velrotra.android.ui.schools.SchoolsActivity;

import dagger.android.AndroidInjector;

/**
 * Injects SchoolsActivity; the Builder seeds the activity before producing the injector.
 */
public interface SchoolsActivitySubcomponent extends AndroidInjector<SchoolsActivity> {

    abstract class Builder extends AndroidInjector.Builder<SchoolsActivity> {
    }

}
