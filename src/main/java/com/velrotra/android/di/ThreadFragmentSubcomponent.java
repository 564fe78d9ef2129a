package com.velrotra.android.di;

import com.velrotra.android.ui.main.thread.ThreadFragment;

import dagger.android.AndroidInjector;

/**
 * Injects ThreadFragment; Builder seeds the fragment instance before build().
 */
public interface ThreadFragmentSubcomponent  extends AndroidInjector<ThreadFragment> {
    abstract class Builder extends AndroidInjector.Builder<ThreadFragment>{}
}
