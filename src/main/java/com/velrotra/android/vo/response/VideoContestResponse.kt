package com.velrotra.android.vo.response

import com.velrotra.android.storage.CacheEntity

/**
 * Contest videos of a team profile. Only its cache entry is used so far: the team profile drops
 * it to force a reload.
 */
class VideoContestResponse : CacheEntity
