package app.preferences2

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A preference store keeps what it is given for the next store built on the same file (a restart). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationTokenStoreTest {

    private fun store() = NotificationTokenStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("notification_token", Context.MODE_PRIVATE),
    )

    @Test
    fun tokenOutlivesTheStoreAndNullRemovesIt() {
        assertNull(store().notificationToken)
        store().notificationToken = "push-token-1"
        assertEquals("push-token-1", store().notificationToken)
        store().notificationToken = null
        assertNull(store().notificationToken)
    }
}
