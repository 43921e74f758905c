/*
 * Opens the create-review and reviews screens directly by their keys and checks them against the
 * server's catalog JSON. The form test watches the send button's enabled state as a rating and a
 * comment are filled in. It then reads the review the server appended to the product, and the
 * event the review bus emitted. The list test seeds two reviews through the products API and
 * checks which one comes first on screen.
 */
package ru.av.feature.productdetails

import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.catalog.navigation.CreateReviewScreen
import app.catalog.navigation.ReviewsScreen
import app.processing2.ProcessingDone
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Flowable
import network.ProductsNetworkSourceImpl
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn

/** The review form and the reviews list, opened by their keys, against the stand-in server's reviews. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ReviewScreensTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Finds the product by code in the catalog area; first throws if no product has that code.
     */
    private fun product(code: String): JsonObject =
        standIn.server.state.area("catalog").getAsJsonArray("products").map { it.asJsonObject }.first { it.get("code").asString == code }

    /** Stars and text, then send: the server keeps the review under the product, and the review bus tells the product details. */
    @Test
    fun reviewFormPostsTheReview() {
        standIn.signIn(app.graph, "+79990001122")
        // The test subscriber is attached before the form opens, so the event sent on submit is
        // captured.
        val heard = Flowable.fromPublisher(app.graph.reviewEventProvider.get()).test()
        val activity = openScreen(CreateReviewScreen("1001"))
        idleMain(10)
        val send = activity.findViewById<View>(R.id.buttonCreateReviewAddReview)!!
        // Send starts disabled, with neither a rating nor a comment.
        assertEquals(false, send.isEnabled)
        activity.findViewById<RatingBar>(R.id.ratingView)!!.rating = 4f
        activity.findViewById<EditText>(R.id.commentEdit)!!.setText("Вкусное молоко")
        idleMain(5)
        // Only with both a rating and a comment does send become enabled.
        assertEquals(true, send.isEnabled)
        send.performClick()
        idleMain()
        // The newest review is the last element of the product's review array.
        val review = product("1001").getAsJsonArray("reviews").last().asJsonObject
        assertEquals(4, review.get("rating").asInt)
        assertEquals("Вкусное молоко", review.get("comment").asString)
        // assertValue requires exactly one emitted value, and it must be ProcessingDone.
        heard.assertValue(ProcessingDone)
    }

    /** All of a product's reviews, newest first, each row with its text. */
    @Test
    fun reviewsScreenListsTheReviews() {
        standIn.signIn(app.graph, "+79990003344")
        val api = (app.graph.productRepositoryProvider.get().networkSource as ProductsNetworkSourceImpl).api
        // The poor review is posted first and the good one second, so a newest-first list shows
        // the good one at position 0.
        api.postReview("1002", "{\"comment\":\"Хлеб чёрствый\",\"rating\":2}").blockingAwait()
        api.postReview("1002", "{\"comment\":\"Свежий хлеб\",\"rating\":5}").blockingAwait()
        val activity = openScreen(ReviewsScreen("1002"))
        idleMain()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // Zero specs are MeasureSpec.UNSPECIFIED, and the fixed layout gives the list room to bind
        // both rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Свежий хлеб", first.findViewById<TextView>(R.id.textViewProductDescription)!!.text.toString())
    }
}
