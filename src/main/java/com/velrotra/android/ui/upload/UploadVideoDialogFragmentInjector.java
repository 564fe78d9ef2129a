package com.velrotra.android.ui.upload;

import androidx.lifecycle.c0;

public final class UploadVideoDialogFragmentInjector {


     public static final void injectViewModelFactory(UploadVideoDialogFragment instance, c0.b viewModelFactory) {
          instance.viewModelFactory = viewModelFactory;
     }

}
