/*
 * Updates the stored search history and keeps at most three entries: kind 0 deletes every copy of
 * value, and any other kind moves value to the front, adding it if it was absent.
 */
package app.searchhistory

import app.tasks.RunnableTask

class HistoryUpdateTask(
    val history: SearchHistoryPreferences,
    val value: String,
    val kind: Int
) : RunnableTask {

    override fun run() {
        when (kind) {
            0 -> {
                val history = this.history.readHistory().orEmpty().toMutableList()
                history.removeAll { it == value }
                this.history.writeHistory(history.take(3))
            }
            else -> {
                val history = this.history.readHistory().orEmpty().toMutableList()
                history.remove(value)
                // Only the first earlier copy was removed, so the value appears once at the front:
                // [a, b, c] with value d becomes [d, a, b, c], then take(3) gives [d, a, b].
                history.add(0, value)
                this.history.writeHistory(history.take(3))
            }
        }
    }
}
