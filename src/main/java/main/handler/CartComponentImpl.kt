/*
 * Builds the cart screen's objects for one fragment. The view model is taken from a
 * ViewModelProvider keyed on the fragment. Its factory pulls repositories from the app graph and
 * builds the row, promo, receipt and delivery mappers. Providers build routers, publishers and
 * delegates when they are asked, not when the component is made. The app and graph are read again
 * from the fragment's context on each access, so the component is usable only while the fragment
 * is attached.
 */
package main.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.ui2.CartPromoRows
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.di.MainComponentImpl
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.QuantityUnitFactory
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation2.ChainResult
import app.screen.provider.CheckoutScreenProvider
import app.navigation2.requireNavigationControllerAny
import app.product.effects.FavoritesSnack
import effects.EffectPublisher
import entryoptions.CartEntryOptionsUiDelegate
import javax.inject.Provider
import navigation.MainNavigation
import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.vkusomania.App
import uimapper.CartBonusInfoToRedeemButtonMapper
import viewmodel.CartViewModel
import app.cart.usecase.UnpaidOrderStream
import app.receipt.mapping.ReceiptMapper
import dates.DateFormats
import java.util.TimeZone
import android.content.Context
import preferences.TutorialPreferencesSource
import tutorial.TutorialRepository
import app.cart.ui2.DeliveryTimeFormatter
import app.delivery.DeliveryTypeInfoProvider

/**
 * The cart screen's graph, one per fragment: its view model on the app's cart repository, the
 * router that opened it (for its effects), its own router for its children and its delegates.
 */
internal class CartComponentImpl(val fragment: CartFragment) {
    /**
     * A getter, not a stored value: each access calls requireContext, which throws when the
     * fragment is not attached.
     */
    private val app get() = fragment.requireContext().applicationContext as App
    /**
     * The graph is cast to the implementation, whose repository providers the factory reads.
     */
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The router of the cart's own container. */
    val router = AppRouter()

    /**
     * The controller is looked up from the fragment on each get, and each get wraps it in a new
     * MainNavigation.
     */
    val navControllerProvider = Provider { MainNavigation(fragment.requireNavigationControllerAny()) }

    /**
     * Each get makes a new publisher, with its own MutableLiveData.
     */
    val effectPublisherProvider = Provider {
        object : EffectPublisher<FavoritesSnack> {
            /**
             * Nothing in this class posts a value to this LiveData.
             */
            override val effects: LiveData<FavoritesSnack> = MutableLiveData()
        }
    }

    /**
     * The error handler is the view model's own, so it matches the one the view model reports
     * through.
     */
    val errorViewModelDelegateProvider = Provider { cartViewModel().errorHandler }

    /**
     * The delegate navigates through the cart's own router, the one for its children, not the
     * router that opened the cart.
     */
    val cartEntryOptionsUiDelegateProvider = Provider {
        CartEntryOptionsUiDelegate(
            object : EffectPublisher<ChainResult> {
                // A fresh LiveData for each delegate made.
                override val effects: LiveData<ChainResult> = MutableLiveData()
            },
            MainNavigation(router),
        )
    }

    /**
     * The first call creates the view model through this factory; later calls on the same fragment
     * return the stored one. So this method, the error handler provider and
     * favoriteActionProcessor all reach one instance.
     */
    fun cartViewModel(): CartViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a CartViewModel, hence the
            // unchecked cast. The timer format given to the receipt mapper is set to UTC, so it
            // formats times with no zone offset.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CartViewModel(
                    graph.cartRepositoryProvider.get(), CheckoutScreenProvider(), rowMapper(),
                    CartBonusInfoToRedeemButtonMapper(app.resources), promoRows(),
                    UnpaidOrderStream(graph.unpaidOrderRepositoryProvider.get()),
                    ReceiptMapper(app, DateFormats.create(DateFormats.TIMER).apply { timeZone = TimeZone.getTimeZone("UTC") }),
                    router.screenEvents,
                    tutorials = TutorialRepository(TutorialPreferencesSource(app.getSharedPreferences("tutorials", Context.MODE_PRIVATE))),
                    // The header's delivery method, as the first commit's cart graph (app.cart5.CartComponent) makes them.
                    observeSelectedDeliveryTypeUseCase = DeliveryTypeInfoProvider(graph.deliveryTypeRepositoryProvider.get()),
                    selectedDeliveryTypeToDeliveryMethodUiModelMapper =
                        DeliveryTimeFormatter(DateFormats.deliveryDateFormat(), DateFormats.deliveryTimeFormat(), app, 0),
                ) as T
        },
    )[CartViewModel::class.java]

    /** The product list's rows, as the out-of-stock screen's graph maps them. */
    private fun rowMapper(): CartEntryUiModelMapper {
        // One quantity unit factory serves both the row mapper and its text info mapper.
        val quantityUnits = QuantityUnitFactory(app)
        return CartEntryUiModelMapper(
            quantityUnits,
            ProductPriceMapper(),
            ProductToTextInfoMapper(app, ProductCounterLimitMapper(), quantityUnits),
        )
    }

    /** The list's banners and reference products, from the settings API, their products as the catalogue's cards. */
    private fun promoRows(): CartPromoRows {
        // The quantity units are shared across the card factories. Each mapper gets its own
        // ProductPriceMapper and ProductCounterLimitMapper.
        val quantities = QuantityUnitFactory(app)
        return CartPromoRows(
            graph.settingApiProvider.get(),
            graph.productRepositoryProvider.get(),
            ProductUiFactory(quantities, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()), ProductPriceMapper()),
        )
    }

    /** The favourites taps of the cart's rows go to the cart's view model. */
    fun favoriteActionProcessor(): ActionProcessor = cartViewModel()
}
