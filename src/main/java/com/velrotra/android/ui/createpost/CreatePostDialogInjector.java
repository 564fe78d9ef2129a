package com.velrotra.android.ui.createpost;

import androidx.lifecycle.c0;

public final class CreatePostDialogInjector {


     /**
      * Writes the field directly, so CreatePostDialog.viewModelFactory must stay visible to this
      * package.
      */
     public static final void injectViewModelFactory(CreatePostDialog instance, c0.b viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }

}
