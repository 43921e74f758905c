package ru.av.widgets.feedbackbunners

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.events2.Action2
import app.events2.EventHandler
import app.feedback.banner.FeedbackBannerAction
import app.feedback.banner.FeedbackBannerUIModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("b1", (events.single() as FeedbackBannerAction).itemFeedback.id)
    }
}
