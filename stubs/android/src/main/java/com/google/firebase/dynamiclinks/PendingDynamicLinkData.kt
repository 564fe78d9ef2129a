// Stand-in for Firebase Dynamic Links (not served here): the link a launch intent carried.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
