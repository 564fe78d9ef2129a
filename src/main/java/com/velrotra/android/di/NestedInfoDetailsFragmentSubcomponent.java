/*
 * Interface that injects NestedInfoDetailsFragment through AndroidInjector, with a nested abstract
 * Builder extending AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.NestedInfoDetailsFragment;

import dagger.android.AndroidInjector;

public interface NestedInfoDetailsFragmentSubcomponent extends AndroidInjector<NestedInfoDetailsFragment> {

        abstract class Builder extends AndroidInjector.Builder<NestedInfoDetailsFragment> {
        }

}
