/*
 * Dagger subcomponent whose injector fills ReportDetailDialogFragment's injected members; the
 * nested Builder extends AndroidInjector.Builder, which takes the dialog fragment and builds the
 * injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.reportdetail.ReportDetailDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileDetailFragmentSubcomponent extends AndroidInjector<ReportDetailDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReportDetailDialogFragment> {
    }
}
