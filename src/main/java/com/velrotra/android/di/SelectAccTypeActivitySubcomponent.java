package com.velrotra.android.di;

import com.velrotra.android.ui.selectaccount.SelectAccTypeActivity;

import dagger.android.AndroidInjector;

/**
 * SelectAccTypeActivity injector; the Builder seeds the activity before build.
 */
public interface SelectAccTypeActivitySubcomponent extends AndroidInjector<SelectAccTypeActivity> {

    abstract class Builder extends AndroidInjector.Builder<SelectAccTypeActivity> {
    }

}
