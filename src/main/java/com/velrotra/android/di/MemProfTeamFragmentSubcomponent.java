/*
 * Dagger subcomponent that injects MemProfTeamFragment; the nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.memprof.MemProfTeamFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MemProfTeamFragmentSubcomponent extends AndroidInjector<MemProfTeamFragment> {

    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MemProfTeamFragment> {
    }
}
