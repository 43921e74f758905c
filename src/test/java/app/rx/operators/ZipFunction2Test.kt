/*
 * Calls ZipFunction2 on pairs of RxJava Notifications and checks the Notification it returns: two
 * errors become one ZippedException holding both in order, two completions give a completion, and
 * two values are summed by the zipper (2 + 3 = 5).
 */
package app.rx.operators

import io.reactivex.rxjava3.core.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.av.core.kotlin.extensions.ZippedException

/** The safe zip of two materialised sources: errors first, then emptiness, then the zipper. */
class ZipFunction2Test {

    /**
     * The zipper adds its two values, so a value result shows that it ran.
     */
    private val zip = ZipFunction2 { a: Int, b: Int -> a + b }

    @Test
    fun everyErrorGoesIntoOneZippedException() {
        val first = IllegalStateException("first")
        val second = IllegalArgumentException("second")
        val result = zip.invoke(Notification.createOnError<Int>(first), Notification.createOnError<Int>(second)) as Notification<*>
        // The ZippedException keeps the errors in argument order: first, then second.
        assertEquals(listOf(first, second), (result.error as ZippedException).wrapped)
    }

    @Test
    fun twoEmptySourcesComplete() {
        val result = zip.invoke(Notification.createOnComplete<Int>(), Notification.createOnComplete<Int>()) as Notification<*>
        assertTrue(result.isOnComplete)
    }

    @Test
    fun twoValuesGoThroughTheZipper() {
        val result = zip.invoke(Notification.createOnNext(2), Notification.createOnNext(3)) as Notification<*>
        assertEquals(5, result.value)
    }
}
