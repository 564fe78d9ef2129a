package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.videos.TeamVideosFragment;

import dagger.android.AndroidInjector;

/**
 * Injects TeamVideosFragment; Builder seeds the fragment instance before build().
 */
public interface TeamProfileSettingsFragmentSubcomponent extends AndroidInjector<TeamVideosFragment> {
    abstract class Builder extends AndroidInjector.Builder<TeamVideosFragment> {

    }
}
