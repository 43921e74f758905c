/*
 * Builds BravoVanSkeletonView on a themed activity and checks that showing, hiding and a shimmer
 * angle set on it reach its child placeholders.
 */
package ru.av.feature.bravovan

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.bravovan.screens.feed.view.BravoVanSkeletonView
import ru.av.widgets.themedActivity

/** The loyalty tab's placeholder inflates its blocks (through the layout's alias) and shows or hides them all as one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyFeedSkeletonViewTest {

    @Test
    fun placeholderDrivesAllItsBlocks() {
        val placeholder = BravoVanSkeletonView(themedActivity())
        // Three child placeholders are expected after inflation.
        assertEquals(3, placeholder.skeletons.size)
        placeholder.showSkeleton()
        assertTrue(placeholder.skeletons.all { it.isSkeleton() })
        placeholder.shimmerAngle = 30
        // Only the last child is checked for the angle set on the parent.
        assertEquals(30, placeholder.skeletons.last().shimmerAngle)
        placeholder.showOriginal()
        assertFalse(placeholder.isSkeleton())
    }
}
