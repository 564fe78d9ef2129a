package com.velrotra.android.ui.search;

import androidx.lifecycle.c0;

public final class SearchFragmentInjector {


     /**
      * Writes the field directly, so SearchFragment.viewModelFactory must stay visible to this
      * package.
      */
     public static final void injectViewModelFactory(SearchFragment instance, c0.b viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }
}
