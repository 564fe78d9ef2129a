/*
 * Gives DataPost an isLike check that is true only when proCon equals "p"; a null proCon gives
 * false.
 */
@file:JvmName("TopTrendingPostsResponseKt")

package com.velrotra.android.vo.response

fun DataPost.isLike() = "p".equals(proCon)
