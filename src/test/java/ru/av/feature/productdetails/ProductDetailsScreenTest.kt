/*
 * Drives the product details card inside RootActivity under Robolectric and checks two things:
 * what the card's RecyclerView lays out, and what the StandInServer's JSON state records after
 * taps. The card is opened either directly by its screen key or by tapping a search result, which
 * shows it in a sheet. Helpers find ProductDetailsFragment instances by class name and lay out
 * their list on a fixed 1080 by 8000 canvas so the rows bind, then pick rows by view holder type.
 * Tests poll with idleUntil because repository calls finish off the main thread. Some tests seed
 * the server first through the products API, or push a delivery type into the local subject.
 */
package ru.av.feature.productdetails

import ru.av.vkusomania.locateTheDeviceNearArbat
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.productdetails.items.NoReviewsViewHolder
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.search.screens.SearchScreen
import app.cart3.ChangeProductQuantityAction
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.av.vkusomania.testProduct
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.products.ProductDetailsHostScreen
import app.parcel.ProductDetailsScreenArguments
import app.productdetails.items.DuplicateProductButtonViewHolder
import app.productdetails.items.FarmerInfoViewHolder
import app.productdetails.items.ProductAdditionalOptionsViewHolder
import app.productdetails.items.ProductReviewViewHolder
import app.productdetails.items.ProductTabsViewHolder
import app.productdetails.items.ReviewButtonViewHolder
import app.productdetails.items.ReviewsCategoriesViewHolder
import app.productdetails.items.ReviewsCategoryAdapter
import app.enums.ProductReviewCategoryUiModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import delivery4.SpecialOrder
import network.ProductsNetworkSourceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts
import ru.av.widgets.cartstatecontroller.CartStateController

/**
 * The product card as a product list's tap opens it (`ProductDetailsHostScreen` through the root router), against the
 * stand-in server's honey (1008: a markdown offer, a farmer's page, an additional option): its cart button, tabs,
 * review votes, review form, farmer row and markdown button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductDetailsScreenTest {
    /**
     * No seeding argument here, unlike the order tests; the one server is shared by every test in
     * the class.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * The getter reads the application on each access, so it follows the instance Robolectric
     * creates for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Cards are matched by simple class name, and any whose view is null are left out.
     */
    private fun RootActivity.cards(): List<Fragment> =
        supportFragmentManager.all().filter { it.javaClass.simpleName == "ProductDetailsFragment" && it.view != null }

    /** The rows the card's list lays out on a tall screen. */
    private fun Fragment.rows(): List<RecyclerView.ViewHolder> {
        val list = requireView().findViewById<RecyclerView>(R.id.productDetailsRecyclerView)!!
        // Exact specs and a manual layout make the list bind its rows without a real window. The
        // 8000-pixel height lets rows far down the card, such as reviews, be created. Only
        // laid-out children are returned, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /** Opens the card of [code] (the honey's by default) and waits until its rows show. */
    private fun openHoney(code: String = "1008"): RootActivity = openScreen(ProductDetailsHostScreen(ProductDetailsScreenArguments(code))).also { activity ->
        idleUntil(600) { activity.cards().singleOrNull()?.rows()?.any { it is ProductTabsViewHolder } == true }
    }

    /** Searches "мёд" and taps the honey's card in the results: its card opens in a sheet over them, as a list's tap opens it. */
    private fun openHoneySheet(): RootActivity = openScreen(SearchScreen("catalog")).also { activity ->
        idleMain()
        // Submitting the query (true) starts the search.
        activity.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("мёд", true)
        // The honey's own row, not a row the list shows while the results load.
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)?.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.texts().contains("Мёд липовый фермерский, 500 г") } }
        // The row is read again on each poll, because position 0 is rebound while the results
        // load.
        idleUntil(600) { card() != null }
        // The tap opens the card in a sheet over the results.
        card()!!.performClick()
        // The wait ends only when exactly one card with a view shows its tabs row.
        idleUntil(600) { activity.cards().singleOrNull()?.rows()?.any { it is ProductTabsViewHolder } == true }
    }

    /**
     * A sheet counts only while its dialog is showing; one that is attached but not showing gives
     * false.
     */
    private fun RootActivity.sheetShows() = supportFragmentManager.all().filterIsInstance<BaseBottomSheetDialog>().any { it.dialog?.isShowing == true }

    /**
     * Uses the last card in the fragment list and the first laid-out row of type T; first() throws
     * NoSuchElementException if no such row is laid out.
     */
    private inline fun <reified T> RootActivity.row(): T = cards().last().rows().filterIsInstance<T>().first()

    private fun RootActivity.reviewsTab() {
        // The tabs row's item view is itself the TabLayout, and index 1 is taken as the reviews
        // tab.
        val tabs = row<ProductTabsViewHolder>().itemView as TabLayout
        tabs.selectTab(tabs.getTabAt(1))
        idleMain(10)
    }

    @Test
    fun theCartButtonAddsTheProductWithItsChosenOption() {
        standIn.signIn(app.graph, "+79990008101")
        val activity = openHoney()
        // The option's radio button is found by the numeric id 7, and the cart entry checked below
        // must carry option 7.
        activity.row<ProductAdditionalOptionsViewHolder>().itemView.findViewById<RadioButton>(7)!!.performClick()
        // The delivery type chosen after the option loads the card again, which keeps the option.
        app.graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(SpecialOrder("1", null, null, null, null))
        val cartButton = activity.findViewById<CartStateController>(R.id.productDetailsCartStateController)!!
        // The add button is pressed only once the controller's model says a delivery is set. With
        // no delivery set, the tap leads to the delivery choice instead, as the sheet test shows.
        idleUntil(600) { cartButton.uiModel?.isDeliveryNotSet == false }
        cartButton.addToCartButton.performClick()
        // Finds the server cart whose key contains this phone's digits and returns its entry for
        // 1008. It gives null until that cart or entry is written.
        fun entry(): JsonObject? = standIn.server.state.area("cart").getAsJsonObject("carts")?.entrySet()
            ?.firstOrNull { it.key.contains("79990008101") }?.value?.asJsonObject?.getAsJsonArray("entries")
            ?.map { it.asJsonObject }?.firstOrNull { it.get("code").asString == "1008" }
        idleUntil(600) { entry() != null }
        // One tap adds a quantity of one, with the chosen option kept through the reload.
        assertEquals(1, entry()!!.get("quantity").asInt)
        assertEquals(7, entry()!!.get("option").asInt)
    }

    /** With no delivery chosen the sheet's cart button offers the choice, as the lists' do, in the sheet's own window (where its other messages show): a snack bar whose button opens the delivery types. */
    @Test
    fun theCartButtonWithNoDeliveryChosenOffersTheDeliveryChoice() {
        // No sign-in and no delivery type here, so the cart button has no delivery to use.
        val activity = openHoneySheet()
        // single() fails unless exactly one card has a view.
        val content = activity.cards().single().requireView()
        content.findViewById<CartStateController>(R.id.productDetailsCartStateController)!!.addToCartButton.performClick()
        // The snack bar is looked up under the card's view, so a snack bar shown elsewhere in the
        // activity would not end the wait.
        val snack = { content.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text) }
        idleUntil { snack() != null }
        assertEquals(activity.getString(R.string.snackbar_add_to_cart_choose_delivery_title), snack()!!.text.toString())
        content.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        // The delivery types screen is detected by class name among all fragments.
        val types = { activity.supportFragmentManager.all().any { it.javaClass.simpleName == "DeliveryTypesHostFragment" } }
        idleUntil { types() }
        assertTrue(types())
    }

    /** Only a marked-down product has a full-price twin to offer: a regular product's card has no button to one. */
    @Test
    fun aRegularProductsCardOffersNoTwin() {
        val activity = openHoney("1005")
        // Checks every laid-out row of the regular product's card, not just the first.
        assertTrue(activity.cards().last().rows().none { it is DuplicateProductButtonViewHolder })
    }

    /** The marked-down twin put in the cart is an entry of its own: the full-price honey's card in the list still offers its cart button. */
    @Test
    fun theTwinInTheCartLeavesTheFullPriceCardsCartButton() {
        standIn.signIn(app.graph, "+79990008102")
        // The delivery type is set before the list opens, so the search rows can show their
        // add-to-cart button.
        app.graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(SpecialOrder("1", null, null, null, null))
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        activity.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("мёд", true)
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)?.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.texts().contains("Мёд липовый фермерский, 500 г") } }
        // Walks the view tree recursively for a shown TextView carrying the add-to-cart label.
        fun View.cartButtonShown(): Boolean = this is TextView && isShown && text.toString() == activity.getString(R.string.add_to_cart) ||
            this is ViewGroup && (0 until childCount).any { getChildAt(it).cartButtonShown() }
        idleUntil(600) { card()?.cartButtonShown() == true }
        // The marked-down twin goes into the cart straight through the repository, as the test
        // product for 1008 copied with a markdown condition. The call is subscribed on the io
        // scheduler, away from the main looper.
        app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1008").copy(condition = "markdown"), 1, null, null, null))
            .subscribeOn(Schedulers.io()).subscribe()
        // Waiting for a non-empty cart ensures the add has finished before the row is checked
        // again.
        idleUntil(600) { app.graph.cartRepositoryProvider.get().getCartStore().blockingFirst().entries.isNotEmpty() }
        idleMain()
        // The row's texts are the failure message, so a failure shows what the row displayed.
        assertTrue(card()!!.texts().toString(), card()!!.cartButtonShown())
    }

    @Test
    fun theTabsShowTheDescriptionThenTheReviewsWhoseLikeAndDislikeTheServerKeeps() {
        val phone = "+79990008102"
        standIn.signIn(app.graph, phone)
        (app.graph.productRepositoryProvider.get().networkSource as ProductsNetworkSourceImpl).api
            .postReview("1008", "{\"comment\":\"Ароматный мёд\",\"rating\":5}").blockingAwait()
        // The review is posted before the card opens, so its first load already includes it.
        val activity = openHoney()
        // The description is checked before any tab is chosen, so it must be on the tab shown
        // first.
        assertTrue(activity.cards().last().requireView().texts().contains("Липовый мёд с пасеки на Алтае"))
        activity.reviewsTab()
        idleUntil(600) { activity.cards().last().rows().any { it is ProductReviewViewHolder } }
        assertTrue(activity.row<ProductReviewViewHolder>().itemView.texts().contains("Ароматный мёд"))

        // Reads the vote this phone left on the product's review: true for a like, false for a
        // dislike, null if there is none. single() requires the product to hold exactly one review
        // at this point.
        fun vote() = standIn.server.state.area("catalog").getAsJsonArray("products").map { it.asJsonObject }
            .first { it.get("code").asString == "1008" }.getAsJsonArray("reviews").single().asJsonObject
            .getAsJsonObject("votes").entrySet().firstOrNull { it.key.contains("79990008102") }?.value?.asBoolean
        activity.row<ProductReviewViewHolder>().itemView.findViewById<View>(R.id.btnProductLike)!!.performClick()
        idleUntil(600) { vote() == true }
        assertEquals(true, vote())
        // A dislike after a like must replace the same vote entry, so the value read turns false.
        activity.row<ProductReviewViewHolder>().itemView.findViewById<View>(R.id.btnProductDislike)!!.performClick()
        idleUntil(600) { vote() == false }
        assertEquals(false, vote())
    }

    @Test
    fun theReviewButtonOpensTheFormWhoseLinkOpensTheModerationRules() {
        standIn.signIn(app.graph, "+79990008103")
        val activity = openHoney()
        activity.reviewsTab()
        idleUntil(600) { activity.cards().last().rows().any { it is ReviewsCategoriesViewHolder } }
        // The add-review button sits inside the star categories row, not in a row of its own.
        activity.row<ReviewsCategoriesViewHolder>().itemView.findViewById<View>(R.id.productReviewsAddReview)!!.performClick()
        // If several forms are attached, the last one listed is taken; it gives null before any is
        // attached.
        fun form() = activity.supportFragmentManager.all().lastOrNull { it.javaClass.simpleName == "CreateReviewFragment" }
        idleUntil(600) { form()?.view != null }

        // The moderation link is a ClickableSpan inside this text. Calling its onClick acts as a
        // tap on the span, and single() requires the text to hold exactly one clickable span.
        val link = form()!!.requireView().findViewById<TextView>(R.id.tvLinkToModerationDocument)!!
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        fun rules() = activity.supportFragmentManager.all().lastOrNull { it.javaClass.simpleName == "ModerationRuleFragment" }
        idleUntil(600) { rules()?.view != null }
        // Non-blank description text shows that the rules screen has loaded its content.
        assertTrue(rules()!!.requireView().findViewById<TextView>(R.id.textViewModerationRuleDescription)!!.text.isNotBlank())
    }

    /** The rating block counts the product's reviews by their stars, as the server's ratings on points give them. */
    @Test
    fun theRatingBlockCountsTheReviewsByTheirStars() {
        standIn.signIn(app.graph, "+79990008104")
        (app.graph.productRepositoryProvider.get().networkSource as ProductsNetworkSourceImpl).api
            .postReview("1008", "{\"comment\":\"Засахарился\",\"rating\":2}").blockingAwait()
        val activity = openHoney()
        activity.reviewsTab()
        idleUntil(600) { activity.cards().last().rows().any { it is ReviewsCategoriesViewHolder } }
        val stars = activity.row<ReviewsCategoriesViewHolder>().itemView.findViewById<RecyclerView>(R.id.productReviewsCategoriesList)!!
        // Maps each star category's key to its review count, taken from the adapter's current
        // list.
        val counts = (stars.adapter as ReviewsCategoryAdapter).currentList.map { it as ProductReviewCategoryUiModel }.associate { it.numberKey to it.countReviews }
        val ratings = standIn.server.state.area("catalog").getAsJsonArray("products").map { it.asJsonObject }
            .first { it.get("code").asString == "1008" }.getAsJsonArray("reviews").map { it.asJsonObject.get("rating").asInt }
        // The expected map is built from the server's own ratings for 1008. For example, ratings 5
        // and 2 give "1"=0, "2"=1, "3"=0, "4"=0, "5"=1, as Longs so the maps compare equal.
        assertEquals((1..5).associate { "$it" to ratings.count { rating -> rating == it }.toLong() }, counts)
        // Confirms the two-star review posted above was counted.
        assertTrue(counts.getValue("2") > 0)
    }

    @Test
    fun theFarmerRowOpensTheFarmsPage() {
        val activity = openHoney()
        activity.row<FarmerInfoViewHolder>().itemView.performClick()
        idleMain(10)
        // nextStartedActivity is the intent Robolectric recorded for the tap's startActivity, or
        // null if the tap started nothing.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The page opened must be the farmer's address the server holds for this honey.
        assertEquals("https://farmers.example/pasika-7", opened.dataString)
    }

    /** The sheet's markdown button opens the marked-down twin, which takes the screen from the sheet; Back brings the full-price card's sheet back. */
    @Test
    fun theMarkdownButtonOpensTheMarkdownOffersCardAndBackReturnsToTheSheet() {
        val activity = openHoneySheet()
        // The tap goes to the background view inside the markdown button row.
        activity.row<DuplicateProductButtonViewHolder>().itemView.findViewById<View>(R.id.viewBackground)!!.performClick()
        // Waits for both the sheet to close and one card with tabs to show, so no check runs
        // mid-transition.
        idleUntil(600) { !activity.sheetShows() && activity.cards().singleOrNull()?.rows()?.any { it is ProductTabsViewHolder } == true }
        assertFalse(activity.sheetShows())
        val markdown = activity.cards().single()
        val texts = markdown.requireView().texts()
        // The twin's card offers the way back to the regular product, so its button carries the
        // without-discount text. The card's texts are the failure message.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.product_details_without_discount_button_text)))
        // The navigation bar is visible on the full-screen twin card.
        assertEquals(View.VISIBLE, markdown.requireView().findViewById<View>(R.id.navigationBarViewProductDetails)!!.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil(600) { activity.sheetShows() && activity.cards().singleOrNull()?.rows()?.any { it is ProductTabsViewHolder } == true }
        assertTrue(activity.sheetShows())
        // Back on the sheet, the full-price card offers the discount button again.
        assertTrue(activity.cards().single().requireView().texts().contains(activity.getString(R.string.product_details_discount_button_text)))
    }

    @Test
    fun aProductWithMoreThanThreeReviewsOpensThemAllFromItsButton() {
        standIn.signIn(app.graph, "+79990008104")
        // Four reviews, each rated 4, are one more than the card lays out, so the show-all button
        // appears.
        val api = (app.graph.productRepositoryProvider.get().networkSource as ProductsNetworkSourceImpl).api
        (1..4).forEach { api.postReview("1002", "{\"comment\":\"Отзыв $it\",\"rating\":4}").blockingAwait() }
        val activity = openHoney("1002")
        activity.reviewsTab()
        idleUntil(600) { activity.cards().last().rows().any { it is ReviewButtonViewHolder } }
        // The card shows only three review rows, ahead of the show-all button.
        assertEquals(3, activity.cards().last().rows().count { it is ProductReviewViewHolder })
        activity.row<ReviewButtonViewHolder>().itemView.findViewById<View>(R.id.productDetailsShowAll)!!.performClick()
        // The list of the last ReviewsFragment listed, or null while that fragment has no view.
        fun reviews() = activity.supportFragmentManager.all().lastOrNull { it.javaClass.simpleName == "ReviewsFragment" }?.view
            ?.findViewById<RecyclerView>(R.id.list)
        // The full screen lists all four reviews.
        idleUntil(600) { reviews()?.adapter?.itemCount == 4 }
        assertEquals(4, reviews()!!.adapter!!.itemCount)
    }

    @Test
    fun aProductWithNoReviewsSaysSoOnItsReviewsTab() {
        val activity = openHoney("1005")
        activity.reviewsTab()
        // The no-reviews row appears only after the reviews tab is chosen.
        idleUntil(600) { activity.cards().last().rows().any { it is NoReviewsViewHolder } }
        assertTrue(activity.cards().last().rows().any { it is NoReviewsViewHolder })
    }

    /** "In stores" opens the store locator, whose list shows the stand-in server's stores. */
    @Test
    fun theInStoresLinkOpensTheStoresTheServerLists() {
        // Called before the card opens, so the store locator opened below starts with it in
        // effect.
        locateTheDeviceNearArbat()
        val activity = openHoney("1004")
        activity.cards().last().requireView().findViewById<View>(R.id.productDetailsTextViewPresenceInStores)!!.performClick()
        // Only the visible StoreLocatorFragment counts; singleOrNull gives null if none or more
        // than one is visible.
        fun stores() = activity.supportFragmentManager.all().filterIsInstance<StoreLocatorFragment>().singleOrNull { it.isVisible }?.view
        idleUntil(600) { stores() != null }
        // Page 1 of the pager is taken as the list page; false switches to it without animation.
        stores()!!.findViewById<ViewPager2>(R.id.pager)!!.setCurrentItem(1, false)
        // measure(0, 0) passes unspecified specs and then a fixed layout, redone on each poll so
        // newly loaded rows bind.
        val list = { stores()!!.findViewById<RecyclerView>(R.id.storeLocatorRecyclerViewStores)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) } }
        // Three stores are expected in the list.
        idleUntil(600) { list().adapter?.itemCount == 3 }
        assertEquals(3, list().adapter!!.itemCount)
    }
}
