/*
 * Wraps an ApiService in a private property and exposes nothing else.
 */
package com.velrotra.android.messages

import com.velrotra.android.api.ApiService

class MessageApiHolder(private val api: ApiService)
