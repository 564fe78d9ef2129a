/*
 * Dagger subcomponent that injects members into EditAboutMeMemProfActivity; the nested abstract
 * Builder extends AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeMemProfActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditAboutMeMemProfActivitySubcomponent extends AndroidInjector<EditAboutMeMemProfActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditAboutMeMemProfActivity> {
    }
}
