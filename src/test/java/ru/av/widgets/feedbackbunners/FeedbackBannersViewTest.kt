/*
 * Exercises the banner carousel: setup hands it an event handler, setItems feeds
 * FeedbackBannerUIModel banners into its RecyclerView, and a TabLayout indicator and the view's
 * background follow the list. The three tests cover a first list with a tap, a list that arrives
 * after the view was detached and reattached while its skeleton placeholder was showing, and a
 * second list that replaces the first. AppReset wraps each test as a rule. List updates are diffed
 * and posted, so each test idles the main looper before it reads the views.
 */
package ru.av.widgets.feedbackbunners

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import additionaloptions.MultiTypeAdapter
import app.events2.Action2
import app.events2.EventHandler
import app.feedback.banner.FeedbackBannerAction
import app.feedback.banner.FeedbackBannerUIModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The More tab's banner carousel: a page and a tab per banner, the first banner's colour, a tapped banner reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackBannersViewTest {
    @get:Rule val appReset = AppReset()

    @Test
    fun showsEachBannerWithItsTabAndReportsATap() {
        val events = mutableListOf<Action2>()
        val activity = themedActivity()
        val view = FeedbackBannersView(activity)
        activity.setContentView(view)
        view.setup(EventHandler { events += it })
        val banners = listOf(
            FeedbackBannerUIModel("b1", "", Color.RED, "Survey", null, null, null),
            FeedbackBannerUIModel("b2", "", Color.BLUE, "News", null, null, null),
        )
        view.setItems(banners)
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = view.requireViewById<TabLayout>(R.id.pageIndicator)
        assertEquals(2, tabs.tabCount)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(Color.RED, (view.background as ColorDrawable).color)
        val list = view.requireViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured at a fixed 1080-pixel width and laid out so that its view holders
        // exist; without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first page sends exactly one action, a FeedbackBannerAction for banner b1.
        assertEquals("b1", (events.single() as FeedbackBannerAction).itemFeedback.id)
    }

    @Test
    fun itemsArrivingAfterTheViewWasReattachedReplaceThePlaceholder() {
        val activity = themedActivity()
        val view = FeedbackBannersView(activity)
        activity.setContentView(view)
        view.setup(EventHandler { })
        // The skeleton is shown, then the view is removed and attached again, so setItems arrives
        // after the placeholder was put in place; the check is that the real MultiTypeAdapter ends
        // up on the list.
        view.skeleton?.showSkeleton()
        (view.parent as ViewGroup).removeView(view)
        activity.setContentView(view)

        view.setItems(listOf(FeedbackBannerUIModel("b1", "", Color.RED, "Survey", null, null, null)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.requireViewById<RecyclerView>(R.id.recyclerView).adapter is MultiTypeAdapter)
    }

    @Test
    fun aChangedListColoursTheViewAndSelectsTheTabOfItsFirstBanner() {
        val activity = themedActivity()
        val view = FeedbackBannersView(activity)
        activity.setContentView(view)
        view.setup(EventHandler { })
        view.setItems(listOf(FeedbackBannerUIModel("b1", "", Color.RED, "Survey", null, null, null)))
        shadowOf(Looper.getMainLooper()).idle()

        val banners = listOf(
            FeedbackBannerUIModel("b2", "", Color.BLUE, "News", null, null, null),
            FeedbackBannerUIModel("b3", "", Color.GREEN, "Offer", null, null, null),
        )
        view.setItems(banners)
        val adapter = view.requireViewById<RecyclerView>(R.id.recyclerView).adapter as ListAdapter<*, *>
        // ListAdapter diffs the new list off the main thread, so the test polls: it idles the
        // looper and sleeps 20 ms, and stops once the adapter's current list equals the new
        // banners or 5 seconds have passed.
        val end = System.currentTimeMillis() + 5000
        while (adapter.currentList != banners && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The colour and the selected tab now follow b2, the new first banner: blue, and tab 0.
        assertEquals(Color.BLUE, (view.background as ColorDrawable).color)
        assertEquals(0, view.requireViewById<TabLayout>(R.id.pageIndicator).selectedTabPosition)
    }
}
