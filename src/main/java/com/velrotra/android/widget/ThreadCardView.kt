package com.velrotra.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * The card a thread row is drawn in (item_dark_thread, item_video_dark_thread); the row holder finds it by
 * R.id.threadCard and uses it as a plain CardView.
 */
class ThreadCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs)
