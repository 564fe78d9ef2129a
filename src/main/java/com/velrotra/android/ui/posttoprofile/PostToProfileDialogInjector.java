/*
 * Static helper that assigns a ViewModelProvider.Factory to a PostToProfileDialog's
 * viewModelFactory field; it is called from another package, so that field must be public.
 */
package com.velrotra.android.ui.posttoprofile;

import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog;
import androidx.lifecycle.ViewModelProvider;
import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog;

public final class PostToProfileDialogInjector {


     public static final void injectViewModelFactory(PostToProfileDialog instance, ViewModelProvider.Factory viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }
}
