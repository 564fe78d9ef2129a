package com.velrotra.android.widget.tooltip

/**
 * How a Tooltip treats touches: whether a touch inside it or outside it closes it, and whether an
 * outside touch is consumed rather than passed on to the views below.
 */
class TooltipConfig private constructor(
    val insideDismiss: Boolean,
    val outsideDismiss: Boolean,
    val insideConsume: Boolean,
    val outsideConsume: Boolean
) {

    class TooltipConfigBuilder {
        private var insideDismiss = false
        private var outsideDismiss = true
        private var insideConsume = false
        private var outsideConsume = false

        /**
         * A touch inside the tooltip closes it.
         */
        fun inside(value: Boolean) = apply { insideDismiss = value }

        /**
         * A touch outside the tooltip closes it.
         */
        fun outside(value: Boolean) = apply { outsideDismiss = value }

        /**
         * The touch that closes the tooltip goes no further.
         */
        fun consume(value: Boolean) = apply {
            insideConsume = value
            outsideConsume = value
        }

        fun insideConsume(value: Boolean) = apply { insideConsume = value }

        fun outsideConsume(value: Boolean) = apply { outsideConsume = value }

        fun outsideDismiss(value: Boolean) = apply { outsideDismiss = value }

        fun build() = TooltipConfig(insideDismiss, outsideDismiss, insideConsume, outsideConsume)
    }
}
