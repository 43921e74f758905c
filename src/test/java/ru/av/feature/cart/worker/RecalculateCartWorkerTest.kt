/*
 * Enqueues a one-time RecalculateCartWorker request on the test application's WorkManager. It then
 * polls the request's WorkInfo, idling the main looper and sleeping 50 ms between polls, until the
 * work reaches a finished state or 20 seconds pass. The test expects SUCCEEDED and a PUT
 * /cart/recalculate in the server's request log.
 */
package ru.av.feature.cart.worker

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer

/** A cart recalculation queued with WorkManager runs through App's worker factory and asks the server to recalculate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RecalculateCartWorkerTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun recalculatesTheCartThroughTheAppsWorkerFactory() {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val request = OneTimeWorkRequest.Builder(RecalculateCartWorker::class.java).build()
        // result.get waits only until the request is enqueued, not until it runs, and throws after
        // 20 seconds.
        workManager.enqueue(request).result.get(20, TimeUnit.SECONDS)

        var info = workManager.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop also ends on timeout, and the state assertion below then fails the test.
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = workManager.getWorkInfoById(request.id).get()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(standIn.server.log.contains("PUT /cart/recalculate"))
    }
}
