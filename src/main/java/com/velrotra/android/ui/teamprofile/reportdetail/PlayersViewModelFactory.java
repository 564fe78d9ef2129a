package com.velrotra.android.ui.teamprofile.reportdetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces ReportDetailViewModel from a Context source read on each get(). A null source fails
 * only then.
 */
public final class PlayersViewModelFactory implements Factory<ReportDetailViewModel> {
  private final Provider<Context> contextProvider;

  public PlayersViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PlayersViewModelFactory create(Provider<Context> contextProvider) {
    return new PlayersViewModelFactory(contextProvider);
  }

  public static ReportDetailViewModel newInstance(Provider<Context> contextProvider) {
    return new ReportDetailViewModel(contextProvider.get());
  }

  @Override
  public ReportDetailViewModel get() {
    return newInstance(contextProvider);
  }
}
