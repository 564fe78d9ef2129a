/*
 * Empty view model for the account-type screen, with no state or logic of its own.
 */
package com.velrotra.android.ui.selectaccount

import android.content.Context
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel

class SelectAccTypeViewModel(api: ApiService, context: Context) : BaseViewModel()
