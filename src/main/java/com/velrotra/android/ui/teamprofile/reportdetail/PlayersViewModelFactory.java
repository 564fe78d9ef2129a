package com.velrotra.android.ui.teamprofile.reportdetail;

import android.content.Context;

import f.a.c_2;

import h.a.a;

/**
 * Produces ReportDetailViewModel from a Context source read on each get(). A null source fails
 * only then.
 */
public final class PlayersViewModelFactory implements c_2<ReportDetailViewModel> {
  private final a<Context> contextProvider;

  public PlayersViewModelFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PlayersViewModelFactory create(a<Context> contextProvider) {
    return new PlayersViewModelFactory(contextProvider);
  }

  public static ReportDetailViewModel newInstance(a<Context> contextProvider) {
    return new ReportDetailViewModel(contextProvider.get());
  }

  @Override
  public ReportDetailViewModel get() {
    return newInstance(contextProvider);
  }
}
