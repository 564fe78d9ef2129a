// Stand-in for Firebase Dynamic Links (not served here): finds no link unless the launch intent carries one
// (its data URI); answers at once through the real Task of play-services-tasks.
package com.google.firebase.dynamiclinks

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks internal constructor() {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> =
        Tasks.forResult(intent.data?.let { PendingDynamicLinkData(it) })
}
