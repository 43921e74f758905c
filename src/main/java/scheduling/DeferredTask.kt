/*
 * A Runnable that performs one of two deferred actions, chosen by kind at construction. The
 * constructor ending in a Runnable builds kind 0: it queues storage work on the payload's pending
 * queue, then either syncs the request now or, when offline, records it again with the next
 * attempt number, and it always runs the callback. The constructor taking two UiItems builds kind
 * 1, which scrolls a RecyclerView when the two items differ.
 */
package scheduling

import actions.SqlAction
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import binding.BindingHolder
import app.product3.UiItem
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import java.util.Objects
import logging.FeatureLogger
import retry.RetryPolicy
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import storage.QueueDatabase
import sync.SyncRequest

// kind selects which of the two tasks run() performs
class DeferredTask private constructor(
    val kind: Int,
    val payload: Any?,
    val target: Any?,
    val extra: Any?,
    val attempt: Int
) : Runnable {

    constructor(payload: UiItem?, target: UiItem?, extra: BindingHolder, attempt: Int) : this(1, payload, target, extra, attempt)

    constructor(payload: DayOfWeek, target: SyncRequest, attempt: Int, extra: Runnable) : this(0, payload, target, extra, attempt)

    override fun run() {
        val featureLogger: FeatureLogger
        when (kind) {
            0 -> {
                val profileViewModel = payload as DayOfWeek
                val timeSlot = target as SyncRequest
                val callback = extra as Runnable
                val state = profileViewModel.profileScreenState
                val queue = profileViewModel.pendingQueue
                try {
                    val store = profileViewModel.localStore
                    // A null store throws NullPointerException here, which the
                    // SynchronizationException catch does not handle, so it propagates after the
                    // callback runs.
                    Objects.requireNonNull(store)
                    (queue as QueueDatabase).attach(SqlAction(store, 21))

                    val cm = profileViewModel.context.getSystemService("connectivity") as ConnectivityManager

                    val activeNetworkInfo: NetworkInfo? = cm.activeNetworkInfo
                    // activeNetworkInfo is null when there is no active network, so isConnected is
                    // false in that case and also when a network exists but is not connected.
                    val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected

                    if (isConnected) {
                        profileViewModel.sync(timeSlot, attempt)
                    } else {
                        val queueDatabase = queue as QueueDatabase
                        val db: SQLiteDatabase = queueDatabase.openDatabase()
                        queueDatabase.runWithRetry(SqlAction(db, 26), RetryPolicy(4))

                        try {
                            // The attempt count goes up by one on each offline pass; for example,
                            // attempt 2 is recorded as 3.
                            var id = attempt + 1
                            (state as TaskScheduler).process(timeSlot, id, false)
                            db.setTransactionSuccessful()
                        } finally {
                            // Runs even if process throws. Without setTransactionSuccessful, the
                            // transaction's changes are not committed.
                            db.endTransaction()
                        }
                    }
                } catch (e: SynchronizationException) {

                    (state as TaskScheduler).process(timeSlot, attempt + 1, false)
                } finally {

                    // Runs on every path, including after a caught SynchronizationException or an
                    // exception that propagates.
                    callback.run()
                }
            }
            else -> {
                val uiItem = payload as UiItem?
                val targetItem = target as UiItem?
                val holder = extra as BindingHolder
                featureLogger = RedeemCatalogFragment.featureLogger
                // != compares with equals, so equal items skip scrolling, and a null uiItem never
                // scrolls. attempt serves as the adapter position here, so 4 scrolls to position
                // 4.
                if (uiItem != null && uiItem != targetItem) {
                    holder.recyclerView.smoothScrollToPosition(attempt)
                }
            }
        }
    }

}
