/*
 * Static helper that assigns a ViewModelProvider.Factory to a CreatePostDialog's viewModelFactory
 * field; it is called from another package, so that field must be public.
 */
package com.velrotra.android.ui.createpost;

import com.velrotra.android.injection.viewmodels.second.CreatePostDialog;
import androidx.lifecycle.ViewModelProvider;
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog;

public final class CreatePostDialogInjector {


     public static final void injectViewModelFactory(CreatePostDialog instance, ViewModelProvider.Factory viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }

}
