/*
 * Checks that FirebaseObservableFactory turns the provider's token task into a stream. A result
 * becomes the single value, a failure is passed on as the same exception, and a cancellation
 * becomes a FutureFailureException. Each case builds its own factory around a task that is already
 * complete.
 */
package firebase

import android.app.Application
import android.os.Looper
import app.util4.FutureFailureException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/** The push token's task that fails or is cancelled ends the token stream with an error (TaskEmitterListener). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseObservableFactoryTest {

    /**
     * Subclasses FirebaseProvider to hand back the given task, subscribes with test(), then idles
     * the main looper, because the task's completion listeners are delivered there; asserting
     * before the idle would see no event yet.
     */
    private fun tokenOf(task: Task<String>) = FirebaseObservableFactory(object : FirebaseProvider() {
        override fun token(): Task<String> = task
    }).getToken().test().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aFailedOrCancelledTokenTaskIsTheTokenStreamsError() {
        val failure = IOException("no service")
        tokenOf(Tasks.forException(failure)).assertError(failure)
        // A cancelled task carries no exception of its own, so the stream's error is matched by
        // its type and failure code.
        tokenOf(Tasks.forCanceled()).assertError { it is FutureFailureException && it.getFailureCode() == 2 }
        tokenOf(Tasks.forResult("push-token-1")).assertValue("push-token-1")
    }
}
