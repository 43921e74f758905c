package ru.av.feature.stories.screens.stories.view

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import feed.FeedScreen
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pages.findCurrentFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen

/**
 * The stories screen, opened from a card of the home feed's stories carousel: a story's slides, turned by a tap or by their time, the next
 * story after the last slide, the screen closed after the last story or by close; a slide's button opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StoriesScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The slides' timer ticks on the computation scheduler: the test moves its time. */
    private val time = TestScheduler()

    @Before
    fun holdTime() = RxJavaPlugins.setComputationSchedulerHandler { time }

    @After
    fun releaseTime() = RxJavaPlugins.setComputationSchedulerHandler(null)

    /** Taps the [card]th story card of the feed's stories carousel titled [block]. */
    private fun openStories(block: String = "Истории", card: Int = 0): RootActivity {
        val activity = openScreen(FeedScreen())
        idleMain()
        val feed = activity.findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        val carousel = (0 until feed.adapter!!.itemCount).firstNotNullOf { position ->
            feed.scrollToPosition(position)
            idleMain(1)
            feed.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<TextView?>(R.id.textTitle)?.text == block }
        }
        carousel.findViewById<RecyclerView>(R.id.recyclerStories)!!.getChildAt(card).performClick()
        idleMain()
        return activity
    }

    private fun RootActivity.stories() = supportFragmentManager.fragments.lastOrNull() as? StoriesFragment

    private fun RootActivity.page(): View {
        val stories = stories()!!
        return stories.requireView().findViewById<ViewPager2>(R.id.viewPagerSlides)!!.findCurrentFragment(stories.childFragmentManager)!!.requireView()
    }

    private fun RootActivity.title() = page().findViewById<TextView>(R.id.textTitle)!!.text.toString()

    private fun RootActivity.tap(id: Int) {
        page().findViewById<View>(id)!!.performClick()
        idleMain(10)
    }

    @Test
    fun theFeedsStoriesBlockOpensItsStoriesAndTapsTurnTheSlides() {
        val activity = openStories()
        assertEquals("Покупайте", activity.title())
        assertEquals(2, activity.page().findViewById<android.view.ViewGroup>(R.id.progressBarGroup)!!.childCount)

        activity.tap(R.id.viewRight)
        assertEquals("Тратьте", activity.title())
        // The slide left is kept as viewed (the block's id is the stories' group).
        val stories = (activity.application as App).graph.viewedStorySlideRepositoryProvider.get().getStories("2").blockingGet()
        assertEquals(listOf(true, false), stories[0].slides.map { it.isViewed })
        activity.tap(R.id.viewLeft)
        assertEquals("Покупайте", activity.title())
        activity.tap(R.id.viewRight)
        // After the story's last slide comes the next story.
        activity.tap(R.id.viewRight)
        assertEquals("Свежая выпечка", activity.title())

        activity.tap(R.id.imageViewClose)
        assertTrue(activity.supportFragmentManager.fragments.none { it is StoriesFragment })
    }

    @Test
    fun slidesTurnByTheirTimeAndTheScreenClosesAfterTheLastStory() {
        val activity = openStories()
        time.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        idleMain(5)
        assertEquals("Покупайте", activity.title())
        time.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        idleMain(10)
        assertEquals("Тратьте", activity.title())

        time.advanceTimeBy(2100, TimeUnit.MILLISECONDS)
        idleMain(10)
        assertEquals("Свежая выпечка", activity.title())
        time.advanceTimeBy(2100, TimeUnit.MILLISECONDS)
        idleMain(10)
        assertFalse(activity.supportFragmentManager.fragments.any { it is StoriesFragment })
    }

    @Test
    fun aSlidesButtonOpensItsLink() {
        val activity = openStories()
        activity.tap(R.id.viewRight)
        val button = activity.page().findViewById<TextView>(R.id.button)!!
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Подробнее", button.text.toString())

        activity.tap(R.id.button)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://localhost/bonus-rules", browser.dataString)
    }

    /** A slide held by a long press turns on by its time again once the screen takes the touch away (a cancel, not a lift). */
    @Test
    fun aHeldSlideTurnsByItsTimeAgainAfterItsTouchIsCancelled() {
        val activity = openStories()
        val right = activity.page().findViewById<View>(R.id.viewRight)!!
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        Thread.sleep(500)
        idleMain(5)
        time.advanceTimeBy(2100, TimeUnit.MILLISECONDS)
        idleMain(10)
        assertEquals("Покупайте", activity.title())

        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
        idleMain(5)
        time.advanceTimeBy(2100, TimeUnit.MILLISECONDS)
        idleMain(10)
        assertEquals("Тратьте", activity.title())
    }

    /** A card of the carousel opens the stories on its own story. */
    @Test
    fun aStoryCardOpensItsStory() {
        val activity = openStories(card = 1)
        assertEquals("Свежая выпечка", activity.title())
    }

    /** The FAQ stories block keeps its stories through its own mapper and opens them the same way. */
    @Test
    fun theFeedsFaqStoriesBlockOpensItsStories() {
        val activity = openStories("Вопросы и ответы")
        assertEquals("Возврат за 14 дней", activity.title())
    }
}
