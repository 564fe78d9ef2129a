/*
 * Provides a FastAdapter row for one StatsGameLogData, with date and opponent fields, an optional
 * image label, a remove link and a copy button. Binding fills the views, then subscribes to text
 * changes and sets click and touch handlers that write edits into the item's data and report them
 * to the GameLogListener, together with the data's stored position. The date field consumes its
 * touches and asks the listener for a date instead of being edited directly. setDate and
 * setImageName change the data without notifying anyone, so the row shows the change only after it
 * is bound again. Subscriptions are cleared on unbind.
 */
package com.velrotra.android.ui.memprofile.stats.gamelog

import android.view.MotionEvent
import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.diff.DiffCallback
import com.mikepenz.fastadapter.items.AbstractItem
import io.reactivex.disposables.CompositeDisposable
import com.velrotra.android.R
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.util.underline
import com.velrotra.android.vo.response.StatsGameLogData
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_game.*
import org.joda.time.LocalDateTime
import java.util.Objects

class GameLogItem(val game: StatsGameLogData): AbstractItem<GameLogItem.GameLogViewHolder>() {
    private var listener: GameLogListener? = null

    override val type: Int
        get() = R.id.gameItem

    override val layoutRes: Int
        get() = R.layout.item_game

    override fun getViewHolder(v: View): GameLogViewHolder {
        return GameLogViewHolder(v)
    }

    class GameLogViewHolder(override val containerView: View) : FastAdapter.ViewHolder<GameLogItem>(containerView), LayoutContainer {
        private val disposables = CompositeDisposable()

        override fun bindView(item: GameLogItem, payloads: List<Any>) {
            val game = item.game

            tGameDate.setText(game.date)
            tGameOpponent.setText(game.opponent)

            val listener = item.listener

            tvRemoveGame.apply {
                underline()
                setOnClickListener { onRemoveClick(listener, game, item, it) }
            }

            // The upload label is collapsed when no image is attached
            if( game.imageName != null ) {
                tUploadLabel.setText(game.imageName)
                // Showing or hiding works by text size alone: 12 shows the name, and 0 collapses
                // the label without changing its visibility.
                tUploadLabel.textSize = 12f
            } else {
                tUploadLabel.setText(null)
                tUploadLabel.textSize = 0f
            }

            // textChanges emits the current value on subscribe, so every bind reports one change
            // with the date just set.
            disposables.add(
                RxTextView.textChanges(tGameDate)
                    .subscribe { onDateChanged(item, listener, game, it) }
            )

            // The handler returns true for every event, so the field's own touch handling, such as
            // taking focus, never runs.
            tGameDate.setOnTouchListener { v, event -> onDateTouched(listener, game, v, event) }

            disposables.add(
                RxTextView.textChanges(tGameOpponent)
                    .subscribe { onOpponentChanged(item, listener, game, it) }
            )

            buttonMakeCopy.setOnClickListener{ onButtonClick(listener, game, it) }

        }

        override fun unbindView(item: GameLogItem) {
            disposables.clear()
        }

        private fun onRemoveClick(listener: GameLogListener?, game: StatsGameLogData, item: GameLogItem, view: View) {
            // game and item.game are the same object here.
            listener?.onItemRemoved(game.position, item.game)
        }

        private fun onDateChanged(item: GameLogItem, listener: GameLogListener?, game: StatsGameLogData, value: CharSequence) {
            item.game.date = value.toString()
            listener?.onItemChanged(game.position, item.game)
        }

        // Touching the date field asks for a date, starting from the current value or now
        private fun onDateTouched(listener: GameLogListener?, game: StatsGameLogData, v: View?, event: MotionEvent?): Boolean {
            if( event?.action == MotionEvent.ACTION_UP ) {
                // Only ACTION_UP triggers a request, so one tap sends one date request rather than
                // one per touch event. A null date, or a parse that returns null, falls back to
                // the current time.
                listener?.onDateSelected(game.position, game.date?.parseDateTime("MM/dd/yyyy", false) ?: LocalDateTime.now())
            }
            return true
        }

        private fun onOpponentChanged(item: GameLogItem, listener: GameLogListener?, game: StatsGameLogData, value: CharSequence) {
            item.game.opponent = value.toString()
            listener?.onItemChanged(game.position, item.game)
        }

        private fun onButtonClick(listener: GameLogListener?, game: StatsGameLogData, view: View) {
            // Passes only the position; what gets copied is left to the listener.
            listener?.onButtonClicked(game.position)
        }
    }

    fun setListener(listener: GameLogListener): GameLogItem {
        this.listener = listener
        return this
    }

    /**
     * Changes the data only; nothing is reported and no rebind is triggered.
     */
    fun setDate(date: String?) {
        game.date = date
    }

    fun setImageName(imageName: String?) {
        game.imageName = imageName
    }

    interface GameLogListener {
        fun onItemRemoved(position: Int, data: StatsGameLogData)
        fun onItemChanged(position: Int, data: StatsGameLogData)
        fun onButtonClicked(position: Int)
        fun onDateSelected(position: Int, dateTime: LocalDateTime)
    }

    class GameLogDiffCallback: DiffCallback<GameLogItem> {
        override fun areItemsTheSame(oldItem: GameLogItem, newItem: GameLogItem): Boolean {
            // Unlike UrlDiffCallback, this matches by ID alone, so a change of position by itself
            // does not make a new item.
            return oldItem.game.ID == newItem.game.ID
        }

        override fun areContentsTheSame(oldItem: GameLogItem, newItem: GameLogItem): Boolean {
            return oldItem.game.date == newItem.game.date &&
                    oldItem.game.imageName == newItem.game.imageName &&
                    oldItem.game.opponent == newItem.game.opponent
        }

        override fun getChangePayload(
            oldItem: GameLogItem,
            oldItemPosition: Int,
            newItem: GameLogItem,
            newItemPosition: Int
        ): Any? {
            // Returns the same non-null payload for every changed item.
            return true
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as GameLogItem
        // Two items are equal when their game objects give the same hash code.
        return game.hashCode() == that.game.hashCode()
    }

    override fun hashCode(): Int {
        // Objects.hash wraps game in an array, so the result is 31 plus game's own hash code, or
        // 31 if game's hash is 0.
        return Objects.hash(game)
    }

}
