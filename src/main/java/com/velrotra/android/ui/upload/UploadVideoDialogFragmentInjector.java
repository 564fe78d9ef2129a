/*
 * Static helper that sets an UploadVideoDialogFragment's viewModelFactory field, which must be
 * public because it is assigned from another package.
 */
package com.velrotra.android.ui.upload;

import androidx.lifecycle.ViewModelProvider;
import com.velrotra.android.injection.viewmodels.fifth.UploadVideoDialogFragment;

public final class UploadVideoDialogFragmentInjector {


     public static final void injectViewModelFactory(UploadVideoDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }

}
