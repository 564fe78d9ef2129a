/*
 * Dagger subcomponent that injects ViewNewsActivity, built through the nested abstract Builder
 * extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.viewnews.ViewNewsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ViewNewsActivitySubcomponent extends AndroidInjector<ViewNewsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ViewNewsActivity>{}
}
