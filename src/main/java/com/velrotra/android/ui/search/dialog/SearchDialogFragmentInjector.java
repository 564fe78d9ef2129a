package com.velrotra.android.ui.search.dialog;

import androidx.lifecycle.c0;

public final class SearchDialogFragmentInjector {


     /**
      * Writes the field directly, so SearchDialogFragment.viewModelFactory must stay visible to
      * this package.
      */
     public static final void injectViewModelFactory(SearchDialogFragment instance, c0.b viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }

}
