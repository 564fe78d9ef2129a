package com.velrotra.android.ui.posttoprofile;

import androidx.lifecycle.c0;

public final class PostToProfileDialogInjector {


     /**
      * Writes the field directly, so PostToProfileDialog.viewModelFactory must stay visible to
      * this package.
      */
     public static final void injectViewModelFactory(PostToProfileDialog instance, c0.b viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }
}
