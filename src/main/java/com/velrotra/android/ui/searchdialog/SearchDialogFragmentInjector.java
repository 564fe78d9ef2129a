/*
 * Static helper that sets a SearchDialogFragment's viewModelFactory field, which must be public
 * because it is assigned from another package.
 */
package com.velrotra.android.ui.searchdialog;

import androidx.lifecycle.ViewModelProvider;
import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment;

public final class SearchDialogFragmentInjector {


     public static final void injectViewModelFactory(SearchDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }

}
