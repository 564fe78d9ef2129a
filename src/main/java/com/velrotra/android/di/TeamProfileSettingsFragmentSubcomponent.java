/*
 * Declares a Dagger subcomponent injecting TeamVideosFragment, created through the nested Builder
 * that extends AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.videos.TeamVideosFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileSettingsFragmentSubcomponent extends AndroidInjector<TeamVideosFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TeamVideosFragment> {

    }
}
