/*
 * Dagger subcomponent that injects members into CoachDetailsDialogFragment; the nested abstract
 * Builder extends AndroidInjector.Builder for that same dialog fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachDetailsDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CoachesInfoSubcomponent extends AndroidInjector<CoachDetailsDialogFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CoachDetailsDialogFragment> {
    }

}
