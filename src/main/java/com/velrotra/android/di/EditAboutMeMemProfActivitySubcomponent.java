package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeMemProfActivity;

import dagger.android.AndroidInjector;

/**
 * EditAboutMeMemProfActivity injector; create on the Builder binds the activity first.
 */
public interface EditAboutMeMemProfActivitySubcomponent extends AndroidInjector<EditAboutMeMemProfActivity> {

    abstract class Builder extends AndroidInjector.Builder<EditAboutMeMemProfActivity> {
    }
}
