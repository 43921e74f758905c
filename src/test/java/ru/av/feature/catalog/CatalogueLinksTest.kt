/*
 * Each test starts RootActivity from a view intent whose data is a catalogue link, waits through
 * open for the fragment that link shows, and checks what that fragment got from the StandInServer.
 * productCodes then reads the product codes from the fragment's paging list. The server is one
 * class rule shared by every test in the class, while AppReset runs around each test.
 */
package ru.av.feature.catalog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import paging.ui.PagedItem
import paging.ui.PagingAdapter
import product.ui.ProductCardWrapperUiModel
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signInWithProfile
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.waitFor

/** The catalogue's links the app is opened with: each opens its screen after the start, with what the stand-in server gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CatalogueLinksTest {
    /**
     * JUnit reads a ClassRule from a static field, and JvmField in the companion object gives it
     * one.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * The annotation goes on the getter because a Kotlin property's backing field is private.
     */
    @get:Rule
    val appReset = AppReset()

    /** Starts the app with [link] and waits for the screen [fragment] that the link opens once the main tabs are up. */
    private fun open(link: String, fragment: String): Fragment {
        val app = RuntimeEnvironment.getApplication() as App
        // This is set before the activity is built, so the start reads it as already passed.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        // The link is appended as is, so a query rides along: the category test's
        // "?path=catalog/dairy" ends up after the path. The explicit class sends the intent
        // straight to RootActivity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("appav://app.shop.example$link"), app, RootActivity::class.java)
        // Robolectric's setup() drives the activity through create, start and resume before the
        // wait begins.
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        // The match is by simple class name. Requiring a view skips matching fragments whose view
        // is not created, and lastOrNull prefers the newest one.
        fun found() = activity.supportFragmentManager.all().lastOrNull { it.javaClass.simpleName == fragment && it.view != null }
        idleUntil(600) { found() != null }
        // If no fragment appeared within the wait, !! throws here and fails the test.
        return found()!!
    }

    /**
     * Entries may be bare or wrapped in PagedItem, so each is unwrapped before the cast.
     * mapNotNull drops the entries that are not product cards.
     */
    private fun Fragment.productCodes(): List<String> = (requireView().findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter)
        .currentList.mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel?.id }

    @Test
    fun theDiscountLinkOpensTheProductsSoldBelowTheirOldPrice() {
        val collection = open(DeepLink.DELIVERY_DISCOUNT_COLLECTION.path, "ProductCollectionFragment")
        idleUntil(600) { collection.productCodes().isNotEmpty() }
        assertEquals(listOf("1001", "1004", "1005"), collection.productCodes())
        assertEquals("Скидки", collection.requireView().findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals(View.GONE, collection.requireView().findViewById<View>(R.id.expandableLabel)!!.visibility)
    }

    @Test
    fun theNewAndPopularLinksOpenTheirCollections() {
        // Both links run in one test, and each goes through open, so each builds its own activity.
        // The expected lists are compared with their order.
        mapOf(DeepLink.DELIVERY_NEW to listOf("1003", "1008"), DeepLink.DELIVERY_POPULAR_COLLECTION to listOf("1002", "1001", "1003")).forEach { (link, codes) ->
            val collection = open(link.path, "ProductCollectionFragment")
            idleUntil(1500) { collection.productCodes().isNotEmpty() }
            // The link's name is the failure message, so it tells which of the two links failed.
            assertEquals(link.name, codes, collection.productCodes())
            if (link == DeepLink.DELIVERY_NEW) assertEquals("Новинки", collection.requireView().findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        }
    }

    /** The user's ordered products (the data file's user's orders: 1004 in the newest, 1001 twice and 1002 in the oldest). */
    @Test
    fun theOrderedBeforeAndOftenBoughtLinksListTheSignedInUsersProducts() {
        val app = RuntimeEnvironment.getApplication() as App
        val phone = "79990001122"
        // Signing in comes before open, so the collections load this user's orders.
        standIn.signInWithProfile(app.graph, phone)
        // Worked from the class's order data: the ordered list goes newest first (1004, 1001,
        // 1002), while the often-ordered list puts 1001 first because it was ordered twice, then
        // 1004 and 1002.
        mapOf(DeepLink.DELIVERY_ORDERED_ENTRIES to listOf("1004", "1001", "1002"), DeepLink.DELIVERY_OFTEN_ORDERED_ENTRIES to listOf("1001", "1004", "1002"))
            .forEach { (link, codes) ->
                val collection = open(link.path, "ProductCollectionFragment")
                assertTrue(link.name, waitFor { collection.productCodes().isNotEmpty() })
                assertEquals(link.name, codes, collection.productCodes())
            }
    }

    @Test
    fun theCategoryLinkOpensItsCategory() {
        val category = open("${DeepLink.CATEGORY.path}?path=catalog/dairy", "CategoryFragment")
        idleUntil(600) { category.productCodes().isNotEmpty() }
        assertEquals("Молоко, сыр, яйца", category.requireView().findViewById<Toolbar>(R.id.expandableToolbar)!!.title.toString())
        // containsAll ignores order and any extra codes, so further products in the category do
        // not fail the test.
        assertTrue(category.productCodes().toString(), category.productCodes().containsAll(listOf("1001", "1004")))
    }

    @Test
    fun theDeliveryLinkListsTheCategories() {
        val list = open(DeepLink.DELIVERY.path, "CategoryListFragment")
        // TextView is checked before ViewGroup, so buttons (which are TextViews) count as text,
        // and every other view adds nothing.
        fun texts(v: android.view.View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        idleUntil(600) { "Молоко, сыр, яйца" in texts(list.requireView()) }
        assertTrue(texts(list.requireView()).toString(), "Молоко, сыр, яйца" in texts(list.requireView()))
    }

    @Test
    fun theFavouritesLinkOpensTheFavourites() {
        val favourites = open(DeepLink.FAVORITES.path, "FavoritesFragment")
        // Reaching this line already means open found the fragment with a view; isAdded also
        // confirms it is attached.
        assertTrue(favourites.isAdded)
    }
}
