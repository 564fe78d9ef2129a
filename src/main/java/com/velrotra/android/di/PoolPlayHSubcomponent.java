/*
 * Dagger subcomponent whose AndroidInjector fills the injected members of an
 * EditScoreDialogFragment; Dagger generates the nested builder that creates it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers.EditScoreDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PoolPlayHSubcomponent extends AndroidInjector<EditScoreDialogFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<EditScoreDialogFragment> {

  }
}
