/*
 * Dagger subcomponent whose injector fills SchoolSportReviewsFragment's injected members; the
 * nested abstract Builder extends AndroidInjector.Builder to build it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.repository.SchoolSportReviewsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportDetailFragmentSubcomponent extends AndroidInjector<SchoolSportReviewsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchoolSportReviewsFragment>{}
}
