package ui.binding

import android.app.Application
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.widgets.ecomloyalty.views.subscribed.EcomMissionsListingView
import ru.av.widgets.themedActivity

/** The ecom missions listing's binding: each field holds the view passed for it, the first one the root. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EcomMissionsListingBindingTest {
    @Test
    fun eachFieldHoldsItsOwnView() {
        val activity = themedActivity()
        val listing = EcomMissionsListingView(activity)
        val other = EcomMissionsListingView(activity)
        val binding = EcomMissionsListingBinding(listing, other)
        assertSame(listing, binding.listing)
        assertSame(other, binding.otherListing)
        assertSame(listing, binding.root)
    }
}
