/*
 * Builds the collection screen's list view model by hand from fresh Rx processors and checks the
 * state it posts to its lifecycle LiveData. Each test dispatches a CollectionPayload into the
 * payload bridge, runs the main looper with idleMain, and casts the latest value to
 * ProductCollectionLoaded to read its header fields. The first test then sends FilterParam events
 * through the FilterParamPublisher twice. The first is sent while the ProductFiltersState is
 * empty. The second is sent after filter categories are written into that state, which the view
 * model's filter use case reads, so the same request gives a different filter-row flag.
 */
package ru.av.feature.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.bridge.ProcessorBridge
import app.callbacks3.ProductListEventMerger
import app.catalog.collection.ProductCollectionLoaded
import app.catalog.events.CollectionPayload
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParam
import app.filter.ui.FilterParamPublisher
import app.interactors.ObserveSortsUseCaseImpl
import app.memory.MemoryRepository
import app.navigation2.AppRouter
import app.product.ProductFilterCategory
import app.product.ProductFilterValue
import app.product.favorites.ProductStateUpdateTask
import app.product.query.ProductPath
import app.product6.ProductFilterUseCase
import app.productcollection.ProductCollectionScreenArguments
import app.productlist2.ProductListViewModel
import app.repositories.SortsRepositoryImpl
import io.reactivex.rxjava3.processors.BehaviorProcessor
import loyalty.levels2.LoyaltyLevelMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import productfilters.ProductFiltersState
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain

/** The product collection's header view model: the list's first payload names it, the kept filters show its filter row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductCollectionHeaderTest {
    @get:Rule
    val appReset = AppReset()

    @Test
    fun thePayloadNamesTheHeaderAndKeptFiltersShowTheFilterRow() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The view model's source of collection payloads. BehaviorProcessor.create() starts with
        // no value, so nothing header-related can be posted until the dispatch below, and the last
        // payload is replayed to any later subscriber.
        val payload = ProcessorBridge(BehaviorProcessor.create())
        // A merger over three empty processors. Nothing is pushed into it in this test; it only
        // fills the constructor.
        val config = ProductListEventMerger(BehaviorProcessor.create(), ProcessorBridge(BehaviorProcessor.create()), FilterEventAcceptor(BehaviorProcessor.create()))
        // Kept filters start as an empty LinkedHashMap. This same object reaches the view model
        // through MemoryRepository and ProductFilterUseCase, and ProductStateUpdateTask writes
        // into it later.
        val kept = ProductFiltersState(BehaviorProcessor.createDefault(LinkedHashMap()))
        val filterParams = FilterParamPublisher(BehaviorProcessor.create())
        // The arguments give the path /c/cheese and nulls for the rest. The second test passes a
        // collectionTitle instead, to see which title wins.
        val viewModel = ProductListViewModel(
            SavedStateHandle(), AppRouter(), RootDependenciesImpl.lazyScreenProvider { app },
            ProductCollectionScreenArguments("/c/cheese", null, null), LoyaltyLevelMapper(app.graph.loyaltyRepositoryProvider.get()),
            payload, config, ProductFilterUseCase(MemoryRepository(kept)), filterParams, ObserveSortsUseCaseImpl(SortsRepositoryImpl()),
        )
        // An empty observer gives the lifecycle LiveData an active observer for the rest of the
        // test, so its value is kept up to date.
        viewModel.lifecycle.observeForever { }
        // The payload fields as the assertions read them: toolbarTitle Сыры, title Сыры к вину,
        // description Твёрдые и мягкие, and true for the gradient flag. The null field is not
        // checked.
        payload.dispatch(CollectionPayload("Сыры", "Сыры к вину", "Твёрдые и мягкие", null, true))
        // Lets queued main-thread work run, so the posted value is there before it is read.
        idleMain(10)
        val named = viewModel.lifecycle.value as ProductCollectionLoaded
        // Both titles go into one string, so a failure shows the pair together.
        assertEquals("Сыры to Сыры к вину", "${named.toolbarTitle} to ${named.title}")
        assertEquals(true, named.isNeedToRenderGradient)

        // No filters nor sorts for the list's request: no filter row; once its filters are kept, the row shows.
        val request = ProductPath("/c/cheese")
        // A FilterParam for the request path makes the view model work out the filter row again.
        // With the kept map still empty, showStatusBarIcon comes out false.
        filterParams.event.onNext(FilterParam(request))
        idleMain(10)
        assertFalse((viewModel.lifecycle.value as ProductCollectionLoaded).showStatusBarIcon)
        // One category holding one value is all the state that is written for the request.
        val milk = ProductFilterCategory("Молоко", "milk", listOf(ProductFilterValue("Козье", "goat", false, "milk")))
        // Called directly on the test thread, so the category is stored under the request before
        // the same FilterParam is sent again. The test re-sends the param rather than relying on
        // the write alone being noticed.
        ProductStateUpdateTask(kept, request, listOf(milk), emptyList<ProductFilterValue>(), 1).run()
        filterParams.event.onNext(FilterParam(request))
        idleMain(10)
        assertTrue((viewModel.lifecycle.value as ProductCollectionLoaded).showStatusBarIcon)
    }

    @Test
    fun theCollectionsPayloadReplacesTheTitleFromTheArguments() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val payload = ProcessorBridge(BehaviorProcessor.create())
        val config = ProductListEventMerger(BehaviorProcessor.create(), ProcessorBridge(BehaviorProcessor.create()), FilterEventAcceptor(BehaviorProcessor.create()))
        // Same wiring as above, except the arguments now carry collectionTitle Подборка and the
        // filter state is built inline because nothing writes to it.
        val viewModel = ProductListViewModel(
            SavedStateHandle(), AppRouter(), RootDependenciesImpl.lazyScreenProvider { app },
            ProductCollectionScreenArguments("/c/cheese", collectionTitle = "Подборка"), LoyaltyLevelMapper(app.graph.loyaltyRepositoryProvider.get()),
            payload, config, ProductFilterUseCase(MemoryRepository(ProductFiltersState(BehaviorProcessor.createDefault(LinkedHashMap())))),
            FilterParamPublisher(BehaviorProcessor.create()), ObserveSortsUseCaseImpl(SortsRepositoryImpl()),
        )
        viewModel.lifecycle.observeForever { }
        payload.dispatch(CollectionPayload("Сыры", "Сыры к вину", "Твёрдые и мягкие", null, true))
        idleMain(10)
        val named = viewModel.lifecycle.value as ProductCollectionLoaded
        // All four header fields are checked in one string. Each one comes from the payload as
        // dispatched; none is Подборка from the arguments.
        assertEquals("Сыры | Сыры к вину | Твёрдые и мягкие | true", "${named.toolbarTitle} | ${named.title} | ${named.description} | ${named.isNeedToRenderGradient}")
    }
}
