/*
 * Dagger subcomponent injecting ThreadFragment; dagger-android builds it through the nested
 * abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.thread.ThreadFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ThreadFragmentSubcomponent  extends AndroidInjector<ThreadFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ThreadFragment>{}
}
