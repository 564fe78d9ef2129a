/*
 * Marks a successful response that has no body or has status 204.
 */
package com.velrotra.android.api

class EmptyApiResponse<T> : ApiResponse<T>()
