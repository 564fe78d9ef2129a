/*
 * Dagger subcomponent that injects members into AddNoteDialogFragment; the nested abstract Builder
 * extends AndroidInjector.Builder for that type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection.AddNoteDialogFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PoolPlayInjectorSubcomponent extends AndroidInjector<AddNoteDialogFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<AddNoteDialogFragment> {
    }

}
