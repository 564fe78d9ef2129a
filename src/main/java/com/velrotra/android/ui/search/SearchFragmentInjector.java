/*
 * Static helper that sets a SearchFragment's viewModelFactory field, which must be public because
 * it is reached from another package.
 */
package com.velrotra.android.ui.search;

import androidx.lifecycle.ViewModelProvider;
import com.velrotra.android.search3.SearchFragment;

public final class SearchFragmentInjector {


     public static final void injectViewModelFactory(SearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }
}
