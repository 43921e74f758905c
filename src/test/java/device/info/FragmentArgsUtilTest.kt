package device.info

import android.app.Application
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A screen key hands its fragment the arguments under the key that the fragment reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentArgsUtilTest {

    @Test
    fun fragmentReadsItsArgumentsBack() {
        val fragment = Fragment()
        assertSame(fragment, FragmentArgsUtil.putArguments(fragment, "KEY_ARGUMENTS" to "promo-1", "KEY_COUNT" to 3))
        assertEquals("promo-1", fragment.requireArguments().getString("KEY_ARGUMENTS"))
        assertEquals(3, fragment.requireArguments().getInt("KEY_COUNT"))
    }
}
