package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.reportdetail.ReportDetailDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Injects ReportDetailDialogFragment; Builder seeds the fragment instance before build().
 */
public interface TeamProfileDetailFragmentSubcomponent extends AndroidInjector<ReportDetailDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<ReportDetailDialogFragment> {
    }
}
