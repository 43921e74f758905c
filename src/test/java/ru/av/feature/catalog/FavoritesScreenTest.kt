/*
 * Three Robolectric tests cover the favourites screen: opening it by its key with nobody signed
 * in, going through the More tab as a signed-in user, and driving FavoritesProductListViewModel
 * directly. The More-tab test puts the user's favourites into the server's "catalog" area under
 * the phone number. It then takes them out with a card's heart and then the clear button, checking
 * both the adapter's list and the server's JSON after each step. The last test builds the view
 * model with a LifecycleHolder whose first addListener throws and an ErrorHandler that keeps the
 * retry action, then calls that action to show the list is requested again.
 */
package ru.av.feature.catalog

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import app.catalog.navigation.FavoritesScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.more.MoreScreen
import com.google.gson.JsonArray
import app.featuretoggles.data.FeatureTogglesMapper
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import paging.ui.PagedItem
import paging.ui.PagingAdapter
import product.ui.ProductCardWrapperUiModel
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.texts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bridge.ProcessorBridge
import app.delivery.DeliveryTypeInfoProvider
import app.effects2.ErrorHandler
import app.favorites.FavoritesProductListViewModel
import app.favorites.FavoritesResources
import app.favorites.ThemedState
import app.navigation2.AppRouter
import app.product2.ProductReplacementComponentImpl
import app.product6.ProductSyncDependencies
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.store3.LifecycleHolder
import app.sync.SyncProductsDataUseCase
import io.reactivex.rxjava3.processors.BehaviorProcessor
import rootdeps.RootDependenciesImpl
import java.text.SimpleDateFormat

/** The favourites screen, opened by its key through the root router, renders its view model's state: loading, in the theme's colour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoritesScreenTest {
    /**
     * There is one server for the whole class, so the favourites written under one phone number
     * outlast that test.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * JUnit needs this rule exposed through its getter.
     */
    @get:Rule
    val appReset = AppReset()

    @Test
    fun favoritesKeyOpensTheScreenInItsState() {
        val activity = openScreen(FavoritesScreen())
        // Running the main looper's queued tasks lets the first state render before its colours
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val background = activity.findViewById<View>(R.id.backgroundView)!!.background as ColorDrawable
        // A literal over Int.MAX_VALUE is a Long in Kotlin, and toInt() keeps its 32 ARGB bits to
        // match ColorDrawable.color.
        assertEquals(0xFF124F2F.toInt(), background.color)
        // The clear button hides because nobody is signed in and the list has nothing to clear.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textClear)!!.visibility)
        // No one is signed in: the screen offers the sign-in.
        idleUntil { activity.findViewById<View>(R.id.buttonViewInCart)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttonViewInCart)!!.visibility)
    }

    @Test
    fun theMoreTabsFavouritesListTheUsersFavouritesAndAHeartTakesOneOut() {
        val phone = "79990002601"
        val activity = startRoot()
        val graph = (activity.application as App).graph
        // Signing in goes after startRoot because it needs the running app's graph.
        standIn.signIn(graph, phone)
        // The region's toggles, stored as the start stores them (the More tab's menu waits for them).
        (FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(listOf(FeatureToggleDatabaseModel(FeatureToggle.ABOUT_APP, true),
            FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT_PROFILE, false))) as Completable).subscribeOn(Schedulers.io()).blockingAwait()
        // The user's favourites as the server keeps them: the cheese and the bread.
        standIn.server.state.area("catalog").getAsJsonObject("favorites").add(phone, JsonArray().apply { add("1004"); add("1002") })

        // The More tab's "Favourites" row opens the screen.
        activity.open(MoreScreen())
        // The looper is drained so the More screen's view is attached before its menu is looked
        // up.
        idleMain()
        val menu = activity.findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        // Measuring and laying out the list on every poll makes it bind rows, so childCount and
        // texts see the menu. The 4000-pixel height fits all the rows.
        idleUntil { menu.measure(0, 0); menu.layout(0, 0, 1080, 4000); menu.texts().contains("Избранное") }
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.texts().contains("Избранное") }.performClick()
        idleMain()

        // The list shows them; the screen's clear button shows as there are some.
        val favourites = { activity.supportFragmentManager.all().single { it.javaClass.simpleName == "FavoritesFragment" }.requireView() }
        // These lookups run again on each call, so every check reads the view that is current at
        // the time.
        val list = { favourites().findViewById<RecyclerView>(R.id.recyclerViewProducts)!! }
        fun names() = (list().adapter as PagingAdapter).currentList
            .mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel?.name }
        idleUntil { names().size == 2 }
        // The two names are compared as a set, which leaves their order unchecked.
        assertEquals(setOf("Сыр российский, 200 г", "Хлеб бородинский"), names().toSet())
        assertEquals(View.VISIBLE, favourites().findViewById<View>(R.id.textClear)!!.visibility)
        // Unlike the signed-out case in the first test, the view-in-cart button stays hidden here.
        assertEquals(View.GONE, favourites().findViewById<View>(R.id.buttonViewInCart)!!.visibility)

        // A card's heart takes its product out of the list and of the server's favourites.
        idleUntil { list().measure(0, 0); list().layout(0, 0, 1080, 4000); list().childCount == 2 }
        // The card is found by its own texts, not by its position, so the heart pressed belongs to
        // the bread.
        val card = (0 until list().childCount).map { list().getChildAt(it) }.first { it.texts().contains("Хлеб бородинский") }
        card.findViewById<View>(R.id.productCardImageViewAddToFavorite)!!.performClick()
        idleUntil { names() == listOf("Сыр российский, 200 г") }
        assertEquals(listOf("Сыр российский, 200 г"), names())
        // The server's array is awaited on its own because the list may update before the server
        // does. Of the two codes, only 1004 should be left.
        idleUntil { standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray(phone).size() == 1 }
        assertEquals("1004", standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray(phone).single().asString)

        // The clear button takes the rest out: the list shows the favourites' empty stub, the server keeps none, the button hides.
        favourites().findViewById<View>(R.id.textClear)!!.performClick()
        // The test waits for both the server's empty array and the empty title, since either may
        // come first.
        idleUntil { standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray(phone).size() == 0 && favourites().texts().contains(activity.getString(R.string.favorites_empty_title)) }
        assertEquals(0, standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray(phone).size())
        assertTrue(favourites().texts().toString(), favourites().texts().contains(activity.getString(R.string.favorites_empty_title)))
        assertEquals(View.GONE, favourites().findViewById<View>(R.id.textClear)!!.visibility)
    }

    /** A failure that ends the list's stream shows an alert with a retry; the retry loads the list again. */
    @Test
    fun theRetryOfAFailedListLoadsItAgain() {
        // The view model below is built by hand from this activity and its graph, not through the
        // favourites screen.
        val activity = startRoot()
        val graph = (activity.application as App).graph
        // This counts the calls to addListener, which the test treats as renders.
        var renders = 0
        // The screen's shared state, whose first update fails.
        val themed = object : LifecycleHolder<ThemedState> {
            // Call one makes renders 1 and throws; call two makes renders 2 and returns normally.
            // So only the first subscription fails.
            override fun addListener(listener: (ThemedState) -> ThemedState) { if (++renders == 1) error("first render fails") }
            override fun removeListener(listener: (ThemedState) -> Unit) = Unit
            // Each call returns a new, empty MutableLiveData.
            override fun getLifecycle(): LiveData<ThemedState> = MutableLiveData()
        }
        // This stays null until the view model reports an error through errors below.
        var retry: (() -> Unit)? = null
        val errors = object : ErrorHandler() {
            // The handler keeps the retry action and shows nothing, so the test can call the
            // action itself.
            override fun showError(throwable: Throwable, retryAction: (() -> Unit)?) { retry = retryAction }
        }
        val units = QuantityUnitFactory(activity)
        // The view model is built and not kept. The test watches it only through themed and
        // errors.
        FavoritesProductListViewModel(
            ProductSyncDependencies(graph.productRepositoryProvider.get(), SyncProductsDataUseCase(graph.cartRepositoryProvider.get())),
            ProcessorBridge(BehaviorProcessor.create()), activity,
            ProductUiFactory(units, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(activity, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper()),
            ProductReplacementComponentImpl.cardActions(graph, AppRouter(), RootDependenciesImpl.lazyScreenProvider { activity.application }, activity,
                SimpleDateFormat("d MMMM"), graph.rootTransportEffects, ProductReplacementComponentImpl.FavoriteSnacks()),
            FavoritesResources(activity), themed, errors, DeliveryTypeInfoProvider(graph.deliveryTypeRepositoryProvider.get()),
        )
        // Waiting for the retry proves the first failure reached showError.
        idleUntil { retry != null }
        // Calling the stored action is this test's press on the alert's retry button.
        retry!!()
        // A second addListener call, which makes renders 2, shows the retry subscribed to the
        // shared state again.
        idleUntil { renders > 1 }
        assertTrue("renders: $renders", renders > 1)
    }
}
