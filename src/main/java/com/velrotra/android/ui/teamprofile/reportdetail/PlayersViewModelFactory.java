/*
 * The constructor and create() both keep the Context provider unread. get() passes it to
 * newInstance(), which builds one new ReportDetailDialogViewModel per call.
 */
package com.velrotra.android.ui.teamprofile.reportdetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces ReportDetailDialogViewModel from a Context source read on each get(). A null source fails
 * only then.
 */
public final class PlayersViewModelFactory implements Factory<ReportDetailDialogViewModel> {
  private final Provider<Context> contextProvider;

  public PlayersViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PlayersViewModelFactory create(Provider<Context> contextProvider) {
    return new PlayersViewModelFactory(contextProvider);
  }

  public static ReportDetailDialogViewModel newInstance(Provider<Context> contextProvider) {
    // This is the only place the provider is read, so get() and direct static calls build the view
    // model the same way.
    return new ReportDetailDialogViewModel(contextProvider.get());
  }

  @Override
  public ReportDetailDialogViewModel get() {
    return newInstance(contextProvider);
  }
}
