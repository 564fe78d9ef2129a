package com.velrotra.android.thread.mapper

class SportsUrlResolver: UrlResolver {
    override fun resolve(url: String?): String {
        // A null url gives an empty string, so callers never receive null.
        return url?.let {
            var fullUrl = it
            // Relative paths are prefixed with the site's base address
            if(!fullUrl.contains("http")) fullUrl = "https://app.example$fullUrl"
            fullUrl
        }?: ""
    }
}
