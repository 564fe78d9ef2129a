package com.velrotra.android.ui.card

import android.view.View

/**
 * Strategy for binding card content onto a [CardViews].
 */
interface CardBinder {
    /**
     * Views, data fields and listener may all be null, and binders must tolerate each being
     * absent.
     */
    fun bind(view: CardViews, data: CardData, listener: View.OnClickListener?)
}
