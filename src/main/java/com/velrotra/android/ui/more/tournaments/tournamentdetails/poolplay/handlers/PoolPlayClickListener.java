/*
 * Forwards a view click to EditScoreDialogFragment.onScoreCellClick, together with a fragment, an
 * enabled flag and row, column and page indices captured at construction.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers;

import android.view.View;

public final class PoolPlayClickListener implements View.OnClickListener {
  public final EditScoreDialogFragment fragment;

  public final boolean enabled;

  public final int rowIndex;

  public final int columnIndex;

  public final int pageIndex;

  public PoolPlayClickListener(EditScoreDialogFragment fragment, boolean enabled, int rowIndex,
      int columnIndex, int pageIndex) {
    this.fragment = fragment;
    this.enabled = enabled;
    this.rowIndex = rowIndex;
    this.columnIndex = columnIndex;
    this.pageIndex = pageIndex;
  }

  /**
   * The fields are final, so each listener always reports the same cell. The clicked view is
   * passed last.
   */
  @Override
  public final void onClick(View view) {
    EditScoreDialogFragment.onScoreCellClick(fragment, enabled, rowIndex, columnIndex, pageIndex, view);
  }
}
