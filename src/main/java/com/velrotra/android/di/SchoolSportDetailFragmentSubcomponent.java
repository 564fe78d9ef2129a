package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.repository.SchoolSportReviewsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects SchoolSportReviewsFragment; Builder seeds the fragment instance before build().
 */
public interface SchoolSportDetailFragmentSubcomponent extends AndroidInjector<SchoolSportReviewsFragment> {
    abstract class Builder extends AndroidInjector.Builder<SchoolSportReviewsFragment>{}
}
