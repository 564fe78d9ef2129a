/*
 * Interface that injects GroupedInfoDetailsFragment through AndroidInjector, with a nested
 * abstract Builder extending AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.GroupedInfoDetailsFragment;

import dagger.android.AndroidInjector;

public interface GroupedInfoDetailsFragmentSubcomponent extends AndroidInjector<GroupedInfoDetailsFragment> {

        abstract class Builder extends AndroidInjector.Builder<GroupedInfoDetailsFragment> {
        }

}
