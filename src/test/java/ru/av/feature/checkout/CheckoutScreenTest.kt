/*
 * Drives the checkout end to end under Robolectric. Each test signs a phone in at the class-wide
 * StandInServer, seeds its profile, address and cart as Gson JSON, opens the cart and taps through
 * to the checkout, then checks both the views and the JSON the server keeps in its state areas.
 * Tests also change that state behind the app's back, for example emptying a cart or spending
 * bonuses, to reach refusals. Waiting is done by polling: the paused main looper is idled and a
 * condition re-tested until a wall-clock deadline. The SberPay tests steer the payment SDK through
 * fields on the SPaySdkApp singleton before paying, and read its sheet's views by id through
 * sdkView and sdkText.
 */
package ru.av.feature.checkout

import analytics.AnalyticsManager
import analytics6.DebugAnalyticsSource
import analyticsevents.DebugAnalyticsEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AppMetricaTracker
import app.cart.network.UpdateCartEntryQuantityRequestParams
import app.db.DefaultValues
import app.debug.DebugEventHolder
import app.receipt.mapping.ReceiptMapper
import io.reactivex.rxjava3.subjects.ReplaySubject
import org.robolectric.RuntimeEnvironment
import temporal.query.DateTimeQuery
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import navigation.screen.CartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.AgreeDialogFragment
import app.ui.FlowHandler
import app.ui.PartsOrderBnplFragment
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.widget.paymentmethod.PaymentMethodsView
import ru.av.widgets.cartalert.AlertView
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts
import ru.av.widgets.inputview.InputView
import spay.sdk.RedirectActivity
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.paymentToken.errorResponse.FormParameters
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.bnpl.ButtonBnpl
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

/** The checkout, opened from the cart's checkout button, places the signed-in user's cart at the stand-in server. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the checkout list lays out all of its rows at once.
@Config(application = App::class, qualifiers = "h3000dp")
class CheckoutScreenTest {
    /**
     * Created once for the whole class, so the server's state lives from test to test; data sits
     * under keys named by phone, and some phones recur across tests, which is why order() takes
     * the last order under a phone.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Signs [phone] in with a saved address, [bonuses] on the card and two bottles of milk in the cart, opens the cart and
     * taps its checkout button.
     */
    private fun openCheckout(phone: String, bonuses: Int = 0): RootActivity {
        // The app's own graph supplies the Retrofit instance, so the cart entry below goes through
        // the app's CartApi rather than through the server's state.
        val graph = ApplicationProvider.getApplicationContext<App>().graph
        standIn.signIn(graph, phone)
        // The users object of each area is created on first use; JsonObject.add replaces any
        // earlier member for the phone, so the bonus count is exactly the one passed here even
        // when the phone was seeded before.
        val profiles = standIn.server.state.area("profile").let { it.getAsJsonObject("users") ?: JsonObject().also { users -> it.add("users", users) } }
        profiles.add(phone, JsonObject().apply { add("points", JsonObject().apply { addProperty("bonusAmount", bonuses) }) })
        val book = standIn.server.state.area("address").let { it.getAsJsonObject("users") ?: JsonObject().also { users -> it.add("users", users) } }
        book.add(phone, JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", "a1"); addProperty("line1", "Москва, Тверская улица, 7")
                addProperty("lat", 55.7579); addProperty("lon", 37.611); addProperty("defaultAddress", true)
            })
        })
        // The request carries the 2 and the product code 1001, the code the product-options test
        // later finds in the order; blockingGet holds the test until the server has answered, so
        // the cart screen opens on a filled cart.
        graph.retrofitProvider.get().create(api.CartApi::class.java)
            .addCartEntry(UpdateCartEntryQuantityRequestParams(2, null, "1001", null, null).toJson()).blockingGet()
        val activity = openScreen(CartScreen())
        // The pay button is tapped only once it is enabled, which needs the cart loaded; the
        // apartment input showing up marks the checkout screen as open.
        waitFor(activity) { it.findViewById<View>(R.id.checkoutPayButton)?.isEnabled == true }
        activity.findViewById<View>(R.id.checkoutPayButton)!!.performClick()
        waitFor(activity) { it.findViewById<InputView>(R.id.inputViewApartment) != null }
        return activity
    }

    /**
     * Same wait with a fixed failure message.
     */
    private fun waitFor(activity: RootActivity, condition: (RootActivity) -> Boolean) = waitFor(activity, { "timed out" }, condition)

    /**
     * Each round runs what is queued on the paused main looper, tests the condition and sleeps 25
     * ms so work on other threads can land. The final assertTrue tests the condition once more
     * after the deadline, so a condition that turns true during the last sleep still passes;
     * message is built only on failure, so it can describe the state at that moment.
     */
    private fun waitFor(activity: RootActivity, message: () -> String, condition: (RootActivity) -> Boolean) {
        // A wall ceiling of 30 s: the stand-in server and the SDK's calls answer on other threads, slowly on a loaded machine.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(activity)) return
            Thread.sleep(25)
        }
        assertTrue(message(), condition(activity))
    }

    /**
     * Only a resumed BonusOfferFragment counts, so an offer that is closing or not yet shown reads
     * as null.
     */
    private fun RootActivity.bonusOffer() = supportFragmentManager.all().filterIsInstance<BonusOfferFragment>().firstOrNull { it.isResumed }

    /**
     * The last JSON order under phone in the server's orders area; tests read it right after
     * placing, so it is the one just placed. With no orders for the phone, getAsJsonArray gives
     * null and map throws.
     */
    private fun RootActivity.order(phone: String) =
        standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray(phone).map { it.asJsonObject }.last()

    /**
     * The accept button stays disabled until a flat number is typed, so the click waits for it;
     * with SberPay there is no acceptButton, and those tests type the flat themselves.
     */
    private fun RootActivity.placeWithFlat() {
        findViewById<InputView>(R.id.inputViewApartment)!!.setText("12")
        waitFor(this) { it.findViewById<View>(R.id.acceptButton)!!.isEnabled }
        findViewById<View>(R.id.acceptButton)!!.performClick()
    }

    /**
     * The total's raw amount as a Double; the !! throw if the price view or its model is not there
     * yet.
     */
    private fun RootActivity.total() = findViewById<ru.av.widgets.priceview.PriceView>(R.id.totalOrderSum)!!.uiModel!!.actualPrice.raw

    @Test
    fun placesTheCartAsAnOrderWithTheFlatAndTheComment() {
        val activity = openCheckout("79990003311")
        val button = { activity.findViewById<View>(R.id.acceptButton)!! }
        // 378.8 is the checkout total for the two items with delivery; the stored orderSum and the
        // last sum of the order's details must match it.
        assertEquals(378.8, activity.total(), 0.001)
        // A flat needs its number before the order can go.
        assertFalse(button().isEnabled)
        activity.findViewById<InputView>(R.id.inputViewApartment)!!.setText("12")
        activity.findViewById<InputView>(R.id.inputViewComment)!!.setText("Call at the door")
        waitFor(activity) { button().isEnabled }
        button().performClick()

        // OrderStatusFragment as the root container's fragment marks the order as placed; only
        // then is the server's orders area read.
        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        val order = standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990003311")
            .map { it.asJsonObject }.last()
        assertEquals(378.8, order.get("orderSum").asDouble, 0.001)
        // The stored address details must carry both typed texts and the saved address line that
        // openCheckout put in the address book.
        val address = order.getAsJsonObject("deliveryAddressDetails")
        assertEquals("12", address.get("apartmentOffice").asString)
        assertEquals("Call at the door", address.get("commentToAddress").asString)
        assertEquals("Москва, Тверская улица, 7", address.get("line1").asString)
        // The status shows the order awaiting its payment, with its methods to pay.
        waitFor(activity) { it.findViewById<View>(R.id.paymentMethodsView)?.visibility == View.VISIBLE }
        // "To my orders" opens the history, the order just placed first.
        activity.findViewById<View>(R.id.buttonSecondaryAction)!!.performClick()
        // Finds the order list by class simple name and lays its RecyclerView out by hand:
        // measure(0, 0) passes UNSPECIFIED specs and layout fixes a 1080 by 4000 frame, so rows
        // get bound without a real draw pass. The child at index 1 is read as the first order's
        // number, and any missing piece along the way yields null.
        val firstOrder = {
            val host = activity.supportFragmentManager.all().firstOrNull { it.javaClass.simpleName == "OrderListHostFragment" }
            val list = host?.childFragmentManager?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.ordersRecycler)
            list?.run { measure(0, 0); layout(0, 0, 1080, 4000); getChildAt(1)?.findViewById<android.widget.TextView>(R.id.textViewOrderNumber)?.text?.toString() }
        }
        // Expected text is the number sign, a space and the order's code from the server; the
        // failure message shows what the row held.
        waitFor(activity, { "first row ${firstOrder()}" }) { firstOrder() == "№ " + order.get("code").asString }
        // Its details' summary: the goods before their discount, the delivery apart, the order's sum as the total.
        activity.supportFragmentManager.all().first { it.javaClass.simpleName == "OrderListHostFragment" }.childFragmentManager.fragments.first()
            .requireView().findViewById<RecyclerView>(R.id.ordersRecycler)!!.getChildAt(1).performClick()
        // Reads the three summary prices in this order (goods, delivery, order sum), laying out
        // the details list the same way; each is null until its view exists.
        val sums = { listOf(R.id.totalPriceView, R.id.deliveryCostView, R.id.orderSumView).map { id -> activity.supportFragmentManager.all().firstOrNull { it.javaClass.simpleName == "OrderDetailsFragment" }?.view
            ?.findViewById<RecyclerView>(R.id.recyclerViewOrderDetails)?.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewById<ru.av.widgets.priceview.PriceView>(id) }?.uiModel?.actualPrice?.raw } }
        // Pairs each shown sum with 199.8, 199.0 and 378.8 within 0.001, a null failing the pair.
        // 199.8 plus 199.0 is 398.8, so the order sum is 20.0 below the two added.
        waitFor(activity, { "summary ${sums()}" }) { sums().zip(listOf(199.8, 199.0, 378.8)).all { (shown, sum) -> shown != null && Math.abs(shown - sum) < 0.001 } }
    }

    @Test
    fun theOrderOptionsAddedToTheCartShowInTheirRowAndGoWithThePlacedOrder() {
        val activity = openCheckout("79990003388")
        // The cart's options (the data file's): the replacement choice is added to the order, the pass is not.
        val chips = activity.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupGarreVik)!!
        // Chip texts are read in child order; a single chip is expected, and the counter beside it
        // must read 1.
        assertEquals(listOf("Если товара нет"), (0 until chips.childCount).map { (chips.getChildAt(it) as android.widget.TextView).text.toString() })
        assertEquals("1", activity.findViewById<android.widget.TextView>(R.id.tagViewOrderFeatureCounter)!!.text.toString())
        activity.placeWithFlat()

        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // Only the last order's orderFeatures are read, each reduced to its featureCode and
        // optionCode.
        val options = activity.order("79990003388").getAsJsonArray("orderFeatures").map { it.asJsonObject }
        // Exactly one feature is expected: replacement with CALL.
        assertEquals(listOf("replacement" to "CALL"), options.map { it.get("featureCode").asString to it.get("optionCode").asString })
    }

    @Test
    fun theOptionsRowOpensTheOptionsScreenWhoseChoicesComeBackToTheCheckoutAndGoWithTheOrder() {
        val activity = openCheckout("79990003399")
        // The chip group's parent is the row that is tapped; the click opens
        // AdditionalOptionsFragment.
        activity.findViewById<View>(R.id.chipGroupGarreVik)!!.let { (it.parent as View).performClick() }
        // Only a resumed fragment counts, so the lambda turns null once the screen closes, which
        // the later wait depends on.
        val screen = { activity.supportFragmentManager.all().filterIsInstance<AdditionalOptionsFragment>().firstOrNull { it.isResumed } }
        waitFor(activity) { screen()?.view?.findViewById<View>(R.id.switcher) != null }
        // The view is taken once here; the radios and switch below are read from it.
        val view = screen()!!.requireView()
        // The replacement choice shows the cart's chosen option; the pass is not added yet.
        val radios = view.findViewById<android.widget.RadioGroup>(R.id.radioGroup)!!.let { group -> (0 until group.childCount).map { group.getChildAt(it) as RadioButton } }
        // The three choices in child order with their checked flags; only the first is checked.
        assertEquals(listOf("Позвонить мне" to true, "Заменить похожим" to false, "Убрать из заказа" to false), radios.map { it.text.toString() to it.isChecked })
        val pass = view.findViewById<android.widget.CompoundButton>(R.id.switcher)!!
        assertFalse(pass.isChecked)
        // Each change reaches the screen's buffer of changed options off the main thread.
        val settle = { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        radios[1].performClick()
        settle()
        pass.performClick()
        settle()
        // buttonPay saves what the screen has buffered, so it is tapped only after both settles.
        view.findViewById<View>(R.id.buttonPay)!!.performClick()

        // Saved, the screen closes and the checkout's row shows both options.
        val chips = { activity.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupGarreVik)!! }
        // Success needs the screen gone and two chips; on failure the message dumps the screen,
        // the chip count and the server's last eight log entries.
        waitFor(activity, { "screen ${screen()}, chips ${chips().childCount}, server ${standIn.server.log.takeLast(8)}" }) { screen() == null && chips().childCount == 2 }
        assertEquals("2", activity.findViewById<android.widget.TextView>(R.id.tagViewOrderFeatureCounter)!!.text.toString())
        activity.placeWithFlat()
        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        val options = activity.order("79990003399").getAsJsonArray("orderFeatures").map { it.asJsonObject }
        // The pass has no optionCode member, so get returns null and ?. keeps it null; a JSON null
        // there would make asString throw instead.
        assertEquals(listOf("replacement" to "SIMILAR", "pass" to null), options.map { it.get("featureCode").asString to it.get("optionCode")?.asString })
    }

    /** The switch of the options screen's row titled [title]. */
    private fun View.toggleTitled(title: String): android.widget.CompoundButton {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains title,
        // ignoring case; single throws unless exactly one of them has the textViewTitle id, and
        // the switch is taken from that title's parent.
        val found = java.util.ArrayList<View>().also { findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }
        return (found.single { it.id == R.id.textViewTitle }.parent as View).findViewById<android.widget.CompoundButton>(R.id.switcher)!!
    }

    @Test
    fun theOptionsScreensCommunicationMethodAndEarlyDeliveryTimeAreSavedAndGoWithTheOrder() {
        val activity = openCheckout("79990003422")
        activity.findViewById<View>(R.id.chipGroupGarreVik)!!.let { (it.parent as View).performClick() }
        val screen = { activity.supportFragmentManager.all().filterIsInstance<AdditionalOptionsFragment>().firstOrNull { it.isResumed } }
        // The delivery-time chip group existing marks the screen as laid out.
        waitFor(activity) { screen()?.view?.findViewById<View>(R.id.chipGroupDeliveryTime) != null }
        // view looks the fragment's view up anew on each call rather than holding one reference
        // for the whole test.
        val view = { screen()!!.requireView() }
        // The screen's buffer of changed options, which each change reaches off the main thread.
        val buffered = {
            val changes = screen()!!.actionProcessor.let { vm -> vm.javaClass.getDeclaredField("orderFeaturesChanges").apply { isAccessible = true }.get(vm) }
            (changes as io.reactivex.rxjava3.core.Flowable<*>).blockingFirst() as List<*>
        }
        // times is also looked up anew, as its chips show only once early delivery is on.
        val times = { view().findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupDeliveryTime)!! }
        // Neither is on yet; the early delivery's times show once it is.
        assertFalse(view().toggleTitled("Не звонить").isChecked)
        assertFalse(view().toggleTitled("Доставить раньше").isChecked)
        assertFalse(view().findViewById<View>(R.id.horizontalScrollView)!!.isShown)
        // The communication toggle goes first, and its feature must reach the buffer before the
        // second toggle.
        view().toggleTitled("Не звонить").performClick()
        // buffered reads the private orderFeaturesChanges field of the fragment's actionProcessor
        // by reflection and blocks for the Flowable's first item as a list; the wait polls it
        // until a noCall feature appears.
        waitFor(activity) { buffered().any { (it as app.order.feature.OrderFeature).featureCode == "noCall" } }
        view().toggleTitled("Доставить раньше").performClick()
        // Two buffered features after the second toggle, and the scroll view of times shown, end
        // the wait.
        waitFor(activity) { buffered().size == 2 && view().findViewById<View>(R.id.horizontalScrollView)!!.isShown }
        // The times offered, as hours and minutes; the later one chosen.
        val served = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US)
        val later = served.parse("2026-12-20T08:30:00+0300")!!
        val hours = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
        assertEquals(listOf(served.parse("2026-12-20T07:00:00+0300")!!, later).map { hours.format(it) },
            (0 until times().childCount).map { (times().getChildAt(it) as android.widget.TextView).text.toString() })
        // Child 1 is the later time, 08:30 at +0300.
        times().getChildAt(1).performClick()
        // Date equality compares epoch milliseconds, so the buffered choice must be exactly that
        // instant.
        waitFor(activity) { buffered().any { (it as? app.order.feature.EarlyDeliveryTimeOrderFeature)?.selectedEarlyDeliveryTime == later } }
        view().findViewById<View>(R.id.buttonPay)!!.performClick()

        // Saved: the checkout's row shows the replacement choice and both options, and the order carries them.
        val chips = { activity.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupGarreVik)!! }
        // Three chips are expected: the replacement choice and the two options just saved.
        waitFor(activity, { "screen ${screen()}, chips ${chips().childCount}, server ${standIn.server.log.takeLast(8)}" }) { screen() == null && chips().childCount == 3 }
        activity.placeWithFlat()
        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        val options = activity.order("79990003422").getAsJsonArray("orderFeatures").map { it.asJsonObject }
        // Stored features in this order: replacement, then noCall, then early.
        assertEquals(listOf("replacement", "noCall", "early"), options.map { it.get("featureCode").asString })
        // Compares instants rather than strings, so the stored date may use any offset the pattern
        // parses.
        assertEquals(later.time, served.parse(options.last().get("earlyDeliveryDate").asString)!!.time)
    }

    /** Idles the main looper until [condition] holds, for up to 60 s of wall time. */
    private fun RootActivity.idleFor(message: () -> String = { "timed out" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        // The condition is tested before each idle, so one already true returns at once; unlike
        // waitFor, the deadline is 60 s and the condition takes no activity.
        while (!condition() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(message(), condition())
    }

    @Test
    fun theCommentTypedOnTheOptionsScreenIsSavedAndGoesWithTheOrder() {
        val activity = openCheckout("79990003488")
        activity.findViewById<View>(R.id.chipGroupGarreVik)!!.let { (it.parent as View).performClick() }
        val screen = { activity.supportFragmentManager.all().filterIsInstance<AdditionalOptionsFragment>().firstOrNull { it.isResumed } }
        val list = { screen()?.view?.findViewById<RecyclerView>(R.id.recyclerViewAdditionalOptions) }
        // The comment is the last row: scrolled to, it shows the option's name and no text yet.
        activity.idleFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        list()!!.scrollToPosition(list()!!.adapter!!.itemCount - 1)
        // input stays null until the scrolled-to row is bound, so the next wait polls it.
        val input = { screen()!!.requireView().findViewById<InputView>(R.id.inputViewCommentToOrder) }
        activity.idleFor { input() != null }
        assertEquals("Комментарий к заказу", input()!!.getTitle().toString())
        // orEmpty lets a null text count as empty.
        assertEquals("", input()!!.getText()?.toString().orEmpty())
        // The screen's buffer of changed options, which each change reaches off the main thread.
        val buffered = {
            val changes = screen()!!.actionProcessor.let { vm -> vm.javaClass.getDeclaredField("orderFeaturesChanges").apply { isAccessible = true }.get(vm) }
            (changes as io.reactivex.rxjava3.core.Flowable<*>).blockingFirst() as List<*>
        }
        // The text is set on the input directly, with no key events.
        input()!!.setText("Ring twice, please")
        // Waits until the buffer holds a CommentOrderFeature with exactly the typed text.
        activity.idleFor { buffered().any { (it as? app.order.feature.CommentOrderFeature)?.comment == "Ring twice, please" } }
        assertEquals("Ring twice, please", input()!!.getText().toString())
        // buttonPay is tapped only after the buffer has the comment, so it goes with the save.
        screen()!!.requireView().findViewById<View>(R.id.buttonPay)!!.performClick()

        // Saved at the server with the other options; the checkout's row names it, and the placed order carries it.
        val chips = { activity.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupGarreVik)!! }
        // Two chips are expected, the replacement choice and the comment; the failure message
        // keeps only the server log entries that mention order-feature.
        activity.idleFor({ "screen ${screen()}, chips ${chips().texts()}, server ${standIn.server.log.filter { "order-feature" in it.toString() }}" }) { screen() == null && chips().childCount == 2 }
        assertTrue(chips().texts().toString(), "Комментарий к заказу" in chips().texts())
        activity.placeWithFlat()
        activity.idleFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        val options = activity.order("79990003488").getAsJsonArray("orderFeatures").map { it.asJsonObject }
        // The replacement entry's comment may be absent or JSON null; takeUnless turns a JsonNull
        // into null, so asString is called only on a real value.
        assertEquals(listOf("replacement" to null, "comment" to "Ring twice, please"),
            options.map { it.get("featureCode").asString to it.get("comment")?.takeUnless { c -> c.isJsonNull }?.asString })
    }

    @Test
    fun aProductsOptionChosenOnTheOptionsScreenIsSavedAndGoesWithTheOrder() {
        val activity = openCheckout("79990003533")
        activity.findViewById<View>(R.id.chipGroupGarreVik)!!.let { (it.parent as View).performClick() }
        val screen = { activity.supportFragmentManager.all().filterIsInstance<AdditionalOptionsFragment>().firstOrNull { it.isResumed } }
        // The milk's row offers both options the data file gives it, neither chosen yet.
        val checkBox = { title: String ->
            val found = java.util.ArrayList<View>().also { screen()?.view?.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }
            found.firstOrNull { it.id == R.id.textViewTitleAdditionalOption }?.let { (it.parent as View).findViewById<android.widget.CheckBox>(R.id.checkBoxAdditionalOption) }
        }
        // The products' rows show once their group's switch is on.
        activity.idleFor { screen()?.view?.let { runCatching { it.toggleTitled(activity.getString(R.string.order_options_products_title)) }.isSuccess } == true }
        // The wait before this wraps toggleTitled in runCatching, so it polls until the products
        // group's title exists exactly once; while its switch is off, no checkbox for the option
        // is found.
        assertNull(checkBox("С хладоэлементом"))
        // Switching the group on makes the product rows show.
        screen()!!.requireView().toggleTitled(activity.getString(R.string.order_options_products_title)).performClick()
        activity.idleFor { checkBox("С хладоэлементом") != null }
        // checkBox finds the option's title view by id and returns the CheckBox in the same
        // parent, or null while the row is missing.
        assertEquals(listOf(false, false), listOf("Упаковать отдельно", "С хладоэлементом").map { checkBox(it)!!.isChecked })
        val buffered = {
            val changes = screen()!!.actionProcessor.let { vm -> vm.javaClass.getDeclaredField("orderFeaturesChanges").apply { isAccessible = true }.get(vm) }
            (changes as io.reactivex.rxjava3.core.Flowable<*>).blockingFirst() as List<*>
        }
        // The option is looked up again rather than held, in case its row is bound anew.
        checkBox("С хладоэлементом")!!.performClick()
        // Waits for a FeatureGroupState whose entries hold an ICE option marked selected;
        // additionalOptions!! makes an entry without options throw out of the wait.
        activity.idleFor { buffered().any { f -> (f as? app.order.feature.FeatureGroupState)?.entries?.any { e -> e.additionalOptions!!.any { it.code == "ICE" && it.isSelected } } == true } }
        assertTrue(checkBox("С хладоэлементом")!!.isChecked)
        screen()!!.requireView().findViewById<View>(R.id.buttonPay)!!.performClick()

        // Saved at the server: the checkout's row names the option, and the placed order carries the milk's choice.
        val chips = { activity.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupGarreVik)!! }
        // The options chip is matched by its text among the row's chips, and the screen must be
        // closed.
        activity.idleFor({ "screen ${screen()}, chips ${chips().texts()}, server ${standIn.server.log.filter { "order-feature" in it.toString() }}" }) { screen() == null && "Опции товаров" in chips().texts() }
        activity.placeWithFlat()
        activity.idleFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // single takes the one productOptions feature and throws if there is none or more than
        // one.
        val feature = activity.order("79990003533").getAsJsonArray("orderFeatures").map { it.asJsonObject }.single { it.get("featureCode").asString == "productOptions" }
        // Maps each option code to the product codes of its entries whose selected flag is true.
        val chosen = feature.getAsJsonArray("additionalOptions").map { it.asJsonObject }.associate { option ->
            option.get("code").asString to option.getAsJsonArray("entries").filter { it.asJsonObject.get("selected").asBoolean }.map { it.asJsonObject.getAsJsonObject("product").get("code").asString }
        }
        // PACK has no selected entries, and ICE has product 1001, the one openCheckout put in the
        // cart.
        assertEquals(mapOf("PACK" to emptyList<String>(), "ICE" to listOf("1001")), chosen)
    }

    @Test
    fun anUnknownPromoCodeShowsTheServersRefusalAndAKnownOneLowersTheTotal() {
        val activity = openCheckout("79990003322")
        val promo = { activity.findViewById<InputView>(R.id.inputViewPromoCode)!! }
        val apply = { activity.findViewById<View>(R.id.acceptPromoCodeButton)!! }
        promo().setText("NOPE")
        // The apply button enables only once the input has text, so the click waits for it.
        waitFor(activity) { apply().isEnabled }
        apply().performClick()
        val checkout = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as ru.av.feature.checkout.screens.checkout.view.CheckoutFragment }
        // The wait ends when the input shows any error; on failure the message shows the
        // checkout's current state.
        waitFor(activity, { "promo: " + checkout().stateProvider.lifecycle.value }) { !promo().getError().isNullOrEmpty() }
        assertEquals("Промокод NOPE не действует", promo().getError().toString())
        // A refused code leaves the total at 378.8.
        assertEquals(378.8, activity.total(), 0.001)

        promo().setText("SALE10")
        waitFor(activity) { apply().isEnabled }
        apply().performClick()
        // acceptedPromoCode showing marks the code as applied.
        waitFor(activity) { activity.findViewById<View>(R.id.acceptedPromoCode)?.isShown == true }
        // 360.82 is 17.98 below 378.8, and 17.98 is a tenth of the 179.80 the bonus test gives for
        // the goods.
        assertEquals(360.82, activity.total(), 0.001)
    }

    @Test
    fun aChosenPaymentMethodGoesWithTheOrderAndSberPayIsNotOfferedWithoutItsSdk() {
        val activity = openCheckout("79990003333")
        val methods = { activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!! }
        // option returns the first RadioButton whose text contains name, or null, so a method that
        // is not offered reads as null.
        val option = { name: String ->
            ArrayList<View>().also { methods().findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<RadioButton>().firstOrNull()
        }
        // The cart's methods from the stand-in server, the first checked; no offer of bonuses (the card has none).
        assertTrue(option("Банковской картой")!!.isChecked)
        // SPaySdkApp's ready flag is off here; the tests that set it find a SberPay option.
        assertNull(option("SberPay"))
        // bonuses defaults to 0 in openCheckout, and no offer fragment is resumed.
        assertNull(activity.bonusOffer())
        // SBP is chosen before placing, so the order should carry its code.
        option("Через СБП")!!.performClick()
        activity.placeWithFlat()

        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // The order's paymentCode is the chosen method's code.
        assertEquals("SBP", activity.order("79990003333").get("paymentCode").asString)
    }

    @Test
    fun theChosenMethodAndThePlacedOrderAreReportedToAnalytics() {
        // A ReplaySubject keeps every event from its start, so events sent before the assertions
        // can still be read.
        val holder = DebugEventHolder(ReplaySubject.create())
        // The tracker goes into the global AnalyticsManager list, so the finally block clears that
        // list, dropping every tracker in it, not only this one.
        AnalyticsManager.trackers += AppMetricaTracker(RuntimeEnvironment.getApplication(), DebugAnalyticsSource(holder), ReceiptMapper(DateTimeQuery(9), DefaultValues()))
        try {
            val activity = openCheckout("79990003366")
            ArrayList<View>().also { activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!!.findViewsWithText(it, "Через СБП", View.FIND_VIEWS_WITH_TEXT) }
                .filterIsInstance<RadioButton>().first().performClick()
            activity.placeWithFlat()

            waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
            // Every recorded event is cast to DebugAnalyticsEvent; single fails unless its name
            // occurs exactly once.
            val events = holder.debugEventProcessor.values.map { it as DebugAnalyticsEvent }
            // The choice event carries the token name and the delivery type.
            assertEquals(listOf("SBP", "delivery"), events.single { it.name == "payment_choose" }.params.let { listOf(it["tokenName"], it["deliveryType"]) })
            val pay = events.single { it.name == "pay" }.params
            // totalSum is compared through toString, so its value must print as 378.8.
            assertEquals(listOf("SBP", "378.8"), listOf(pay["tokenName"], pay["totalSum"].toString()))
        } finally {
            AnalyticsManager.trackers.clear()
        }
    }

    /** A method paid on its bank's page (the stand-in's SBP): once the order is placed its page opens, and the order waits unpaid. */
    @Test
    fun aMethodPaidOnItsPageOpensThePageOfThePlacedOrder() {
        val activity = openCheckout("79990002803")
        val sbp = ArrayList<View>().also { activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!!.findViewsWithText(it, "Через СБП", View.FIND_VIEWS_WITH_TEXT) }
        sbp.filterIsInstance<RadioButton>().first().performClick()
        activity.placeWithFlat()

        val opened = ArrayList<android.net.Uri>()
        // nextStartedActivity takes the shadow's next started intent and returns null once none
        // remain, which ends generateSequence; each round adds the data URIs to opened, so pages
        // started across rounds are all kept.
        activity.idleFor { generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNullTo(opened) { it.data }; opened.isNotEmpty() }
        val code = activity.order("79990002803").get("code").asString
        // Exactly one page, whose URI ends with the placed order's code.
        assertEquals(listOf(android.net.Uri.parse("https://pay.example.org/sbp/$code")), opened)
        activity.idleFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // A missing paidWith member means the order is unpaid.
        assertNull(activity.order("79990002803").get("paidWith"))
    }

    @Test
    fun theBonusOfferSpendsTheCardsBonusesAndTheServerLowersTheTotal() {
        val activity = openCheckout("79990003344", bonuses = 100)
        // The offer counts as ready once its button has text.
        waitFor(activity) { it.bonusOffer()?.binding?.valvaToButton?.text?.isNotEmpty() == true }
        // The title is the bonus_offer_title string formatted with 100.
        assertEquals(activity.getString(R.string.bonus_offer_title, 100), activity.bonusOffer()!!.binding.valvaToButton.text.toString())
        activity.bonusOffer()!!.binding.buttonAccept.performClick()

        // The goods (179.80) less the 100 bonuses, with the delivery; what the rest earns (5%) shows in the bonus row.
        waitFor(activity) { it.bonusOffer() == null && it.total() == 278.8 }
        val earned = activity.findViewById<android.widget.TextView>(R.id.tagViewBonusesForOrder)!!
        // The rest, 79.80, at 5% earns 3.99, and the row shows 3.
        assertEquals(activity.getString(R.string.bonuses_for_order_amount_text, 3), earned.text.toString())
        activity.placeWithFlat()
        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertEquals(278.8, activity.order("79990003344").get("orderSum").asDouble, 0.001)
        val points = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990003344").getAsJsonObject("points")
        // Spending takes the card's 100 to 0 at the server.
        assertEquals(0, points.get("bonusAmount").asInt)
    }

    /** The card's bonuses spent elsewhere (another device) while the offer is open: its accept is refused, and the offer says so. */
    @Test
    fun theBonusOfferShowsTheRefusalOfBonusesSpentElsewhere() {
        val activity = openCheckout("79990003345", bonuses = 100)
        waitFor(activity) { it.bonusOffer()?.binding?.valvaToButton?.text?.isNotEmpty() == true }
        val offer = activity.bonusOffer()!!
        // The server's balance drops to 0 after the offer has shown 100, so the accept asks for
        // bonuses that are no longer there.
        standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990003345").getAsJsonObject("points").addProperty("bonusAmount", 0)
        offer.binding.buttonAccept.performClick()
        // The refusal shows as a MessageFragment among the offer's child fragments.
        waitFor(activity) { offer.childFragmentManager.findFragmentByTag("MessageFragment") != null }
    }

    @Test
    fun aRefusedOrderShowsTheServersReasonInTheErrorRow() {
        val activity = openCheckout("79990003355")
        // The cart is emptied elsewhere (another device) while the checkout is open.
        standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject("79990003355").add("entries", JsonArray())
        activity.placeWithFlat()

        // The cart alert shows the server's reason, and CheckoutFragment stays the root fragment.
        waitFor(activity) { it.findViewById<AlertView>(R.id.cartAlertView)?.isShown == true }
        assertEquals("Корзина пуста", activity.findViewById<android.widget.TextView>(R.id.cartAlertTextViewMessage)!!.text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ru.av.feature.checkout.screens.checkout.view.CheckoutFragment)
    }

    @Test
    fun aGuestsOrderIsRefusedAndTheSignInOpens() {
        // A guest's cart, with milk and an address chosen on the delivery screen.
        val carts = standIn.server.state.area("cart").let { it.getAsJsonObject("carts") ?: JsonObject().also { carts -> it.add("carts", carts) } }
        // The guest cart sits under the key guest with its own code, entry and delivery address;
        // the carts object is made if absent.
        carts.add("guest", JsonObject().apply {
            addProperty("code", "CG")
            add("entries", JsonArray().apply { add(JsonObject().apply { addProperty("code", "1001"); addProperty("quantity", 2) }) })
            add("deliveryAddress", JsonObject().apply {
                addProperty("id", "g1"); addProperty("line1", "Москва, Тверская улица, 7"); addProperty("lat", 55.7579); addProperty("lon", 37.611)
            })
        })
        // No signIn here, so the cart opens without a signed-in user.
        val activity = openScreen(CartScreen())
        waitFor(activity) { it.findViewById<View>(R.id.checkoutPayButton)?.isEnabled == true }
        activity.findViewById<View>(R.id.checkoutPayButton)!!.performClick()
        waitFor(activity) { it.findViewById<InputView>(R.id.inputViewApartment) != null }
        // A phone number is typed before placing; the expected end is AuthFragment as the root
        // fragment.
        activity.findViewById<InputView>(R.id.inputViewPhoneNumber)!!.setText("9991234567")
        activity.placeWithFlat()

        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ru.av.feature.auth.screens.auth.view.AuthFragment }
    }

    @Test
    fun withItsSdkReadySberPayIsOfferedAndItsButtonPlacesTheOrder() {
        // SPaySdkApp is a singleton, so ready would stay set after this test if the finally did
        // not reset it.
        SPaySdkApp.getInstance().ready = true
        try {
            val activity = openCheckout("79990003366")
            val sberPay = ArrayList<View>().also {
                activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!!.findViewsWithText(it, "SberPay", View.FIND_VIEWS_WITH_TEXT)
            }.filterIsInstance<RadioButton>().single()
            sberPay.performClick()
            // The flat is typed by hand, since placeWithFlat waits on acceptButton, which is
            // absent with SberPay.
            activity.findViewById<InputView>(R.id.inputViewApartment)!!.setText("12")
            // The SberPay button takes the place of the pay button.
            waitFor(activity) { it.findViewById<View>(R.id.sberPayButton)?.isShown == true }
            assertNull(activity.findViewById<View>(R.id.acceptButton))
            activity.findViewById<View>(R.id.sberPayButton)!!.performClick()

            waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
            // paymentCode is sberPay.
            assertEquals("sberPay", activity.order("79990003366").get("paymentCode").asString)
        } finally {
            SPaySdkApp.getInstance().ready = false
        }
    }

    @Test
    fun aChosenSavedCardPaysThePlacedOrder() {
        // The server offers the saved cards' method and has two cards of the user; this test's own call lets payments through.
        val payment = standIn.server.state.area("payment")
        // The method object is kept so the finally can remove that same element from methods.
        val saved = JsonObject().apply { addProperty("paymentCode", "savedMethod"); addProperty("name", "Saved cards"); addProperty("type_id", "6") }
        payment.getAsJsonArray("methods").add(saved)
        payment.add("cards", JsonObject().apply {
            add("79990003377", JsonArray().apply {
                // Two cards, c1 and c2, each pointing back at the saved method.
                listOf("c1" to "Salary card", "c2" to "Travel card").forEach { (id, title) ->
                    add(JsonObject().apply { addProperty("uuid", id); addProperty("title", title); addProperty("type", "CARD_VISA"); add("method", saved) })
                }
            })
        })
        // approve lets the payment through; the finally removes it and the method but leaves the
        // cards entry.
        payment.addProperty("approve", true)
        try {
            val activity = openCheckout("79990003377")
            val methods = activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!!
            ArrayList<View>().also { methods.findViewsWithText(it, "Saved cards", View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<RadioButton>().single().performClick()
            // The second card's row is chosen (the row hands the list a TokenSelected, as its click does).
            val savedMethod = { methods.paymentMethods!!.paymentMethodUiModel.single { it.paymentCode == "savedMethod" } }
            // The saved method must be the selected one before a token can be handed to it.
            waitFor(activity) { savedMethod().isSelected }
            // Handing TokenSelected straight to the view's actionProcessor chooses the second
            // token, c2, without clicking its row.
            methods.actionProcessor!!.handle(app.payment2.TokenSelected(savedMethod().savedTokens!![1]))
            // Waits until the selected method's selected token is c2.
            waitFor(activity) { methods.paymentMethods!!.paymentMethodUiModel.single { it.isSelected }.savedTokens!!.single { it.isSelected }.tokenId == "c2" }
            activity.placeWithFlat()

            // Paid, the status steps back to the order's details.
            waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)?.javaClass?.simpleName == "OrderDetailsFragment" }
            val order = activity.order("79990003377")
            // The server records the card used and marks the payment PAID.
            assertEquals("c2", order.get("paidWithCard").asString)
            assertEquals("PAID", order.getAsJsonObject("paymentStatus").get("code").asString)
        } finally {
            payment.getAsJsonArray("methods").remove(saved)
            payment.remove("approve")
        }
    }

    /** Opens the checkout with SberPay (its SDK stand-in ready) and pays with it, after [beforePay]. */
    private fun payWithSberPay(phone: String, beforePay: (RootActivity) -> Unit = {}): RootActivity {
        // ready is set here and not reset.
        SPaySdkApp.getInstance().ready = true
        val activity = openCheckout(phone)
        ArrayList<View>().also { activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!!.findViewsWithText(it, "SberPay", View.FIND_VIEWS_WITH_TEXT) }
            .filterIsInstance<RadioButton>().single().performClick()
        activity.findViewById<InputView>(R.id.inputViewApartment)!!.setText("12")
        waitFor(activity) { it.findViewById<View>(R.id.sberPayButton)?.isShown == true }
        // beforePay runs once the SberPay button shows and before it is tapped, so a change it
        // makes, such as dropping the network, applies only to the payment.
        beforePay(activity)
        activity.findViewById<View>(R.id.sberPayButton)!!.performClick()
        return activity
    }

    /** Pays with SberPay while the device has no connection. */
    private fun payWithSberPayOffline(phone: String): RootActivity =
        payWithSberPay(phone) { shadowOf(it.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) }.also { activity ->
            waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_slni_mb_try_again_button) != null }
        }

    /** Pays with SberPay, the bank having a plan of four parts for the order: the SDK's sheet offers to pay in parts (shows [screen]). */
    private fun payWithSberPayInParts(phone: String, screen: Int = spay.sdk.R.id.spay_lob_mb_apply_payment_in_installments): RootActivity {
        // Four payments of 95 total 380, the total the sheet is expected to show; the header and
        // content texts are those the sheet and the offer's dialog are checked for.
        SPaySdkApp.getInstance().bnplPlan = PaymentPlanBnplResponseBody(
            isBnplEnabled = true,
            graphBnpl = PaymentPlanBnplResponseBody.GraphBnpl(payments = listOf("18.12", "01.01", "15.01", "29.01").map { PaymentPlanBnplResponseBody.Payment(95, it) }),
            buttonBnpl = ButtonBnpl(header = "4 payments of 95 ₽", content = "No overpayment"),
        )
        // Returns once the view with id screen is in the SDK sheet.
        return payWithSberPay(phone).also { activity -> waitFor(activity) { it.sdkView(screen) != null } }
    }

    /**
     * Pays with SberPay in parts only (the shop's setting at the bank), the bank having a plan of four parts and the payer a
     * card: the SDK's sheet shows the plan with the card to pay it with, and the offer's dialog over it, which the payer closes.
     */
    private fun payWithSberPayInPartsOnly(phone: String): RootActivity {
        // ONLY_PARTS_PAY is set with a card list that earns no bonuses, and the sheet is awaited
        // by its pay_parts_btn instead of the apply button.
        SPaySdkApp.getInstance().payPartsStatus = PayPartsStatus.ONLY_PARTS_PAY
        SPaySdkApp.getInstance().cards = bankCards(bonuses = null)
        val activity = payWithSberPayInParts(phone, spay.sdk.R.id.spay_pay_parts_btn)
        val parts = activity.supportFragmentManager.all().filterIsInstance<PartsOrderBnplFragment>().single()
        // The offer dialog is an AgreeDialogFragment among the parts fragment's children.
        waitFor(activity) { parts.childFragmentManager.findFragmentByTag(AgreeDialogFragment.TAG) != null }
        val offer = (parts.childFragmentManager.findFragmentByTag(AgreeDialogFragment.TAG) as AgreeDialogFragment).dialog as AlertDialog
        // The dialog's message is the ButtonBnpl content set in payWithSberPayInParts.
        assertEquals("No overpayment", offer.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The positive button closes the dialog, and the wait makes sure its fragment is gone
        // before returning.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(activity) { parts.childFragmentManager.findFragmentByTag(AgreeDialogFragment.TAG) == null }
        return activity
    }

    @Test
    fun paidInPartsOnlyTheSheetShowsThePlanAndTheCardAndPaysThePartsOnceTheBankApproves() {
        // approve is set before the flow starts.
        SPaySdkApp.getInstance().approve = true
        val activity = payWithSberPayInPartsOnly("79990003466")
        assertTrue(activity.sdkView(spay.sdk.R.id.spay_slob_root)!!.isShown)
        // One row per part: four.
        assertEquals(4, (activity.sdkView(spay.sdk.R.id.spay_payments_list) as RecyclerView).adapter!!.itemCount)
        // 380 is four parts of 95.
        assertEquals("380 ₽", activity.sdkText(spay.sdk.R.id.spay_slob_actv_total))
        assertEquals("Visa 4242", activity.sdkText(spay.sdk.R.id.spay_silsc_tv_card_title))
        // The button text is the pay_parts string formatted with 4.
        assertEquals(activity.getString(R.string.pay_parts, "4"), activity.sdkText(spay.sdk.R.id.spay_pay_parts_btn))
        val agreement = activity.sdkView(spay.sdk.R.id.spay_slob_chck_agreement_conditions) as android.widget.CheckBox
        agreement.performClick()
        assertTrue(agreement.isChecked)

        activity.sdkView(spay.sdk.R.id.spay_pay_parts_btn)!!.performClick()
        // sdkText is called only once sdkView is non-null, since && stops early and sdkText would
        // throw on a missing view.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_sp_mb_close) != null && it.sdkText(spay.sdk.R.id.spay_sp_actv_order_sum).isNotEmpty() }
        activity.sdkView(spay.sdk.R.id.spay_sp_mb_close)!!.performClick()
        // Paid, the status steps back to the order's details.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_sp_mb_close) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)?.javaClass?.simpleName == "OrderDetailsFragment" }
    }

    @Test
    fun paidInPartsOnlyAPaymentTheBankRefusesClosesTheSheetAndLeavesTheOrderUnpaid() {
        // approve is not set in this test.
        val activity = payWithSberPayInPartsOnly("79990003477")
        activity.sdkView(spay.sdk.R.id.spay_pay_parts_btn)!!.performClick()
        // Both the parts button gone and the status as root fragment end the wait.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_pay_parts_btn) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertNull(activity.order("79990003477").get("paidWith"))
    }

    @Test
    fun payInPartsIsOfferedWithThePlanAndItsButtonWaitsForTheAgreementAndAnUnapprovedPaymentLeavesTheOrderUnpaid() {
        val activity = payWithSberPayInParts("79990003411")
        val text = { id: Int -> (activity.sdkView(id) as android.widget.TextView).text.toString() }
        assertEquals("4 payments of 95 ₽", text(spay.sdk.R.id.spay_slob_actv_header))
        assertEquals("380 ₽", text(spay.sdk.R.id.spay_slob_actv_total))
        val apply = activity.sdkView(spay.sdk.R.id.spay_lob_mb_apply_payment_in_installments)!!
        val agreement = activity.sdkView(spay.sdk.R.id.spay_slob_chck_agreement_conditions) as android.widget.CheckBox
        // apply follows the agreement checkbox: off, on, off.
        assertFalse(apply.isEnabled)
        agreement.performClick()
        assertTrue(apply.isEnabled)
        agreement.performClick()
        assertFalse(apply.isEnabled)

        // No test call let the payment through: the bank declines it, the sheet closes and the order stays unpaid.
        agreement.performClick()
        // The agreement is checked again before the tap, so apply is enabled.
        apply.performClick()
        // The sheet's apply button gone and the status as root fragment end the wait.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_lob_mb_apply_payment_in_installments) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertNull(activity.order("79990003411").get("paidWith"))
    }

    /** The bank's card list for the payer: one card, which earns [bonuses] (none: null), for an order of 379 roubles at a shop. */
    private fun bankCards(bonuses: String?) = ListOfCardsResponseBody(
        paymentToolInfo = ListOfCardsResponseBody.PaymentToolInfo(listOf(
            ListOfCardsResponseBody.PaymentToolInfo.Tool(1, "•• 4242", "Debit card", "VISA", null, null, null, bonuses, true),
        )),
        orderInfo = ListOfCardsResponseBody.OrderInfo(ListOfCardsResponseBody.OrderAmount(379, "RUB")),
        merchantInfo = ListOfCardsResponseBody.MerchantInfo("The corner shop", null),
    )

    @Test
    fun aPaymentTheBankApprovedShowsTheSuccessScreenWhoseCloseEndsTheSdk() {
        // approve and a card earning 12 bonuses are set before paying.
        SPaySdkApp.getInstance().approve = true
        SPaySdkApp.getInstance().cards = bankCards(bonuses = "12")
        val activity = payWithSberPay("79990003444")
        // The success screen counts as ready once its close button is there and the order sum is
        // filled.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_sp_mb_close) != null && it.sdkText(spay.sdk.R.id.spay_sp_actv_order_sum).isNotEmpty() }
        assertEquals("The corner shop", activity.sdkText(spay.sdk.R.id.spay_sp_actv_shop_name))
        // 379 is the order amount that bankCards gives.
        assertEquals("379", activity.sdkText(spay.sdk.R.id.spay_sp_actv_order_sum))
        // The bonus view shows for a card earning 12.
        assertTrue(activity.sdkView(spay.sdk.R.id.spay_sp_actv_bonus)!!.isShown)

        activity.sdkView(spay.sdk.R.id.spay_sp_mb_close)!!.performClick()
        // The bank paid the invoice: the server's order is paid with SberPay, and its status steps back to the order's details, as
        // a card's does.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_sp_mb_close) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)?.javaClass?.simpleName == "OrderDetailsFragment" }
        assertEquals("sberPay", activity.order("79990003444").get("paidWith").asString)
        assertEquals("PAID", activity.order("79990003444").getAsJsonObject("paymentStatus").get("code").asString)
        // After close, SdkComponentHolder.handler is null.
        assertNull(spay.sdk.SdkComponentHolder.handler)
    }

    /** A payment the bank declined shows its refusal on the order's status, as a declined card's does; the order stays unpaid. */
    @Test
    fun aPaymentTheBankDeclinedShowsItsRefusalOnTheStatus() {
        val activity = payWithSberPay("79990003544")
        // refusal is the warning view only while shown, so a hidden one reads as null.
        val refusal = { screen: RootActivity -> screen.findViewById<ru.av.widgets.warning.WarningView>(R.id.warningViewErrorMessage)?.takeIf { it.isShown } }
        waitFor(activity) { refusal(it) != null }
        assertEquals("Банк отклонил оплату", refusal(activity)!!.warningText.toString())
        // Declined, the order has no paidWith member.
        assertNull(activity.order("79990003544").get("paidWith"))
    }

    @Test
    fun anApprovedPaymentInPartsMovesTheOpenSheetOnToTheSuccessScreenWithoutABonusForACardThatEarnsNone() {
        SPaySdkApp.getInstance().approve = true
        // A card with bonuses null earns none, so the bonus view must stay hidden.
        SPaySdkApp.getInstance().cards = bankCards(bonuses = null)
        val activity = payWithSberPayInParts("79990003455")
        activity.sdkView(spay.sdk.R.id.spay_slob_chck_agreement_conditions)!!.performClick()
        activity.sdkView(spay.sdk.R.id.spay_lob_mb_apply_payment_in_installments)!!.performClick()

        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_sp_mb_close) != null && it.sdkText(spay.sdk.R.id.spay_sp_actv_order_sum).isNotEmpty() }
        // The parts sheet's apply button is gone once the success screen shows.
        assertNull(activity.sdkView(spay.sdk.R.id.spay_lob_mb_apply_payment_in_installments))
        assertEquals("The corner shop", activity.sdkText(spay.sdk.R.id.spay_sp_actv_shop_name))
        assertFalse(activity.sdkView(spay.sdk.R.id.spay_sp_actv_bonus)!!.isShown)
    }

    /** A view of the payment SDK's sheet, while it is open. */
    private fun RootActivity.sdkView(id: Int): View? =
        (supportFragmentManager.findFragmentByTag("SdkFlowBottomSheetDialogFragment") as? FlowHandler)?.view?.findViewById(id)

    @Test
    fun withoutAConnectionSberPayShowsTheNoInternetScreenWhoseWayBackToThePaymentMethodsLeavesTheOrderUnpaid() {
        val activity = payWithSberPayOffline("79990003388")
        // The title is the spay_no_internet_title string.
        assertEquals(activity.getString(R.string.spay_no_internet_title), activity.sdkView(spay.sdk.R.id.spay_slni_actv_title)!!.let { it as android.widget.TextView }.text.toString())
        // The way back to the payment methods leaves the SDK sheet.
        activity.sdkView(spay.sdk.R.id.spay_slni_mb_to_payment_methods_button)!!.performClick()

        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_slni_mb_try_again_button) == null }
        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        val order = activity.order("79990003388")
        assertEquals("sberPay", order.get("paymentCode").asString)
        // The SDK was handed the order's bank invoice and paid nothing.
        assertEquals("invoice-" + order.get("code").asString, order.get("bankInvoiceId").asString)
        assertNull(order.get("paidWith"))
    }

    @Test
    fun aRetryWithoutAConnectionKeepsTheNoInternetScreenAndOnceConnectedThePaymentEndsDeclined() {
        val activity = payWithSberPayOffline("79990003399")
        val retry = { activity.sdkView(spay.sdk.R.id.spay_slni_mb_try_again_button) }
        // A retry while still offline: one idle, then the try-again button must still be there.
        retry()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(retry())

        // ShadowNetworkInfo builds a connected Wi-Fi network and makes it the active one before
        // the second retry.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        retry()!!.performClick()
        // The try-again button gone and the status as root fragment end the wait.
        waitFor(activity) { retry() == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertNull(activity.order("79990003399").get("paidWith"))
    }

    @Test
    fun theSdkSheetClosedBeforeThePaymentEndsLeavesItAsTheWayBackDoes() {
        val activity = payWithSberPayOffline("79990003400")
        (activity.supportFragmentManager.findFragmentByTag("SdkFlowBottomSheetDialogFragment") as FlowHandler).dialog!!.cancel()
        // Cancelling the sheet's dialog must end at OrderStatusFragment with the handler cleared,
        // as the way back does.
        waitFor(activity) { it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertNull(spay.sdk.SdkComponentHolder.handler)
    }

    /** Pays a SberPay order online while the bank's fraud monitoring answers the payment with [mode]'s form (null: no review). */
    private fun payWithSberPayUnderReview(phone: String, mode: (FraudMonCheckResult) -> model.FraudMonResultMode?): RootActivity {
        SPaySdkApp.getInstance().ready = true
        // mode receives the form texts and returns the review mode to set; null sets no review.
        SPaySdkApp.getInstance().fraudMonCheck = mode(FraudMonCheckResult(FormParameters(
            header = "Is it you paying?", text = "The payment looks unusual", buttonConfirmText = "Yes, it's me",
            buttonDeclineText = "No", buttonInformText = "How to pay safely", cybercabinetUrlAndroid = "https://bank.example/safe",
        )))
        val activity = openCheckout(phone)
        ArrayList<View>().also { activity.findViewById<PaymentMethodsView>(R.id.paymentMethodsView)!!.findViewsWithText(it, "SberPay", View.FIND_VIEWS_WITH_TEXT) }
            .filterIsInstance<RadioButton>().single().performClick()
        activity.findViewById<InputView>(R.id.inputViewApartment)!!.setText("12")
        waitFor(activity) { it.findViewById<View>(R.id.sberPayButton)?.isShown == true }
        activity.findViewById<View>(R.id.sberPayButton)!!.performClick()
        return activity
    }

    /**
     * Throws when the view is absent, as casting null to TextView fails.
     */
    private fun RootActivity.sdkText(id: Int) = (sdkView(id) as android.widget.TextView).text.toString()

    @Test
    fun aFraudReviewOpensInTheSdkSheetAndItsConfirmationPaysAgainWithThePayersVerdict() {
        // OtpReviewMode is given the form, and its screen shows a confirm button.
        val activity = payWithSberPayUnderReview("79990003411") { app.payment3.OtpReviewMode(it) }
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_fro_mb_confirm) != null }
        assertEquals("Is it you paying?", activity.sdkText(spay.sdk.R.id.spay_fro_actv_title))
        assertEquals("The payment looks unusual", activity.sdkText(spay.sdk.R.id.spay_fro_actv_message))
        assertEquals("Yes, it's me", activity.sdkText(spay.sdk.R.id.spay_fro_mb_confirm))
        activity.sdkView(spay.sdk.R.id.spay_fro_mb_confirm)!!.performClick()

        // The new pay call carries the payer's verdict; the stand-in pays nothing, so the order stays unpaid.
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_fro_mb_confirm) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // fraudMonVerdicts records the verdicts sent with new pay calls: one, CONFIRMED_GENUINE.
        assertEquals(listOf("CONFIRMED_GENUINE"), SPaySdkApp.getInstance().fraudMonVerdicts.map { it.verdict })
        assertNull(activity.order("79990003411").get("paidWith"))
    }

    @Test
    fun theFraudReviewsHintOpensTheBanksPageAndItsCancelEndsThePaymentWithoutAVerdict() {
        val activity = payWithSberPayUnderReview("79990003422") { app.payment3.FraudCheckResultMode(it) }
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_frh_actv_hyperlink) != null }
        assertEquals("Is it you paying?", activity.sdkText(spay.sdk.R.id.spay_frh_actv_title))
        assertEquals("How to pay safely", activity.sdkText(spay.sdk.R.id.spay_frh_actv_hyperlink))
        activity.sdkView(spay.sdk.R.id.spay_frh_actv_hyperlink)!!.performClick()
        // peekNextStartedActivity looks without taking the intent, so nextStartedActivity below
        // still returns it.
        waitFor(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://bank.example/safe", shadowOf(activity).nextStartedActivity.dataString)

        activity.sdkView(spay.sdk.R.id.spay_frh_mb_cancel)!!.performClick()
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_frh_mb_cancel) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // Cancel sends no verdict.
        assertTrue(SPaySdkApp.getInstance().fraudMonVerdicts.isEmpty())
    }

    @Test
    fun aFraudDenialShowsTheBanksTextsAndItsButtonEndsThePaymentWithoutAVerdict() {
        // DenyMode gets a copy of the form with textDecline replaced; the wait uses the decline
        // button's text, No, to know the screen is filled.
        val activity = payWithSberPayUnderReview("79990003499") { app.payment3.DenyMode(it.copy(formParameters = it.formParameters!!.copy(textDecline = "The bank refused the payment"))) }
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_frd_mb_to_payment_methods)?.let { b -> (b as android.widget.TextView).text.toString() == "No" } == true }
        assertEquals("Is it you paying?", activity.sdkText(spay.sdk.R.id.spay_frd_actv_title))
        assertEquals("The bank refused the payment", activity.sdkText(spay.sdk.R.id.spay_frd_actv_message))
        activity.sdkView(spay.sdk.R.id.spay_frd_mb_to_payment_methods)!!.performClick()

        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_frd_mb_to_payment_methods) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertTrue(SPaySdkApp.getInstance().fraudMonVerdicts.isEmpty())
        assertNull(activity.order("79990003499").get("paidWith"))
    }

    @Test
    fun theBanksOneTimeCodeOpensInTheSdkSheetAWrongCodeShowsItsErrorAndTheRightOneGoesOn() {
        // otpCode is the code accepted and otpPhone the number named in the message.
        SPaySdkApp.getInstance().otpCode = "4815"
        SPaySdkApp.getInstance().otpPhone = "+7 999 000-34-33"
        // No fraud review: mode returns null.
        val activity = payWithSberPayUnderReview("79990003433") { null }
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_otp_mb_confirm) != null }
        assertEquals(activity.getString(R.string.spay_otp_code_sent, "+7 999 000-34-33"), activity.sdkText(spay.sdk.R.id.spay_otp_actv_message))
        val enter = { code: String ->
            (activity.sdkView(spay.sdk.R.id.spay_otp_et_code) as android.widget.EditText).setText(code)
            activity.sdkView(spay.sdk.R.id.spay_otp_mb_confirm)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // enter types the code, taps confirm and idles the main looper once, so the error for a
        // wrong code is there right after.
        enter("1234")
        assertEquals("Неверный код, попыток: 1", activity.sdkText(spay.sdk.R.id.spay_otp_actv_error))
        assertTrue(activity.sdkView(spay.sdk.R.id.spay_otp_actv_error)!!.isShown)

        // The right code goes on with the payment, which the stand-in declines: the order stays unpaid.
        enter("4815")
        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_otp_mb_confirm) == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        // otpAttempts lists every code entered, in order.
        assertEquals(listOf("1234", "4815"), SPaySdkApp.getInstance().otpAttempts)
        assertNull(activity.order("79990003433").get("paidWith"))
    }

    /**
     * Waits for the SDK's sheet to show its bank screen and send the payer to the bank's sign-in for the payment's
     * session, and opens the bank's page that it started.
     */
    private fun openBanksSignIn(activity: RootActivity): RedirectActivity {
        // Waits for FakeBankFragment and a started activity; peek leaves the intent for
        // nextStartedActivity.
        waitFor(activity) { it.supportFragmentManager.all().any { f -> f.javaClass.simpleName == "FakeBankFragment" } && shadowOf(it).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RedirectActivity::class.java.name, intent.component!!.className)
        // The session's state and nonce must match those in the FakeBankAuthData extra passed to
        // the bank page.
        val session = spay.sdk.SdkComponentHolder.handler!!.orderData.sessionIdResponse!!.data as SessionIdResponseBody
        val signIn = androidx.core.content.IntentCompat.getParcelableExtra(intent, "FAKE_BANK_AUTH_INTENT_KEY", FakeBankAuthData::class.java)!!
        assertEquals(session.state to session.nonce, signIn.state to signIn.nonce)
        // setup runs the activity through creation and resume, so its views exist.
        return Robolectric.buildActivity(RedirectActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPayerSentToTheBankSignsInOnItsPageAndTheApprovedPaymentShowsTheSuccessScreen() {
        // bankAuthCode is set, and the payment is expected to go through the bank's sign-in page.
        SPaySdkApp.getInstance().bankAuthCode = "bank-7"
        SPaySdkApp.getInstance().approve = true
        SPaySdkApp.getInstance().cards = bankCards(bonuses = null)
        val activity = payWithSberPay("79990003466")
        val bank = openBanksSignIn(activity)
        assertEquals(activity.getString(R.string.spay_fake_bank_title), bank.findViewById<android.widget.TextView>(spay.sdk.R.id.spay_fake_bank_title)!!.text.toString())
        bank.findViewById<View>(spay.sdk.R.id.spay_fake_bank_sign_in)!!.performClick()
        // Signing in finishes the bank activity.
        assertTrue(bank.isFinishing)

        waitFor(activity) { it.sdkView(spay.sdk.R.id.spay_sp_mb_close) != null && it.sdkText(spay.sdk.R.id.spay_sp_actv_order_sum).isNotEmpty() }
        assertEquals("The corner shop", activity.sdkText(spay.sdk.R.id.spay_sp_actv_shop_name))
    }

    @Test
    fun aPayerWhoLeavesTheBanksSignInIsRefusedAndTheOrderStaysUnpaid() {
        SPaySdkApp.getInstance().bankAuthCode = "bank-7"
        SPaySdkApp.getInstance().approve = true
        val activity = payWithSberPay("79990003477")
        // Cancel on the bank page instead of signing in.
        openBanksSignIn(activity).findViewById<View>(spay.sdk.R.id.spay_fake_bank_cancel)!!.performClick()

        // A null handler and the status as root fragment end the wait; the order stays unpaid
        // though approve is set.
        waitFor(activity) { spay.sdk.SdkComponentHolder.handler == null && it.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment }
        assertNull(activity.order("79990003477").get("paidWith"))
    }
}
