package coupondetailsdi

import androidx.lifecycle.MutableLiveData
import app.coupondetails.CouponDetailsComponent
import app.coupondetails.CouponDetailsModule
import app.effects2.ErrorHandler
import app.events2.EventHandler
import app.module.Registrar
import app.navigation2.requireNavigationControllerAny
import app.product.effects.FavoritesSnack
import app.store3.LifecycleHolder
import coupondi.CouponComponent
import effects.EffectPublisher
import favorites.action.ProductCardActionDispatcher
import javax.inject.Provider
import promo.details.FlowRetry
import promo.details.PromoDetailsViewModel
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import ru.av.vkusomania.App
import temporal.query.DateTimeQuery

/**
 * The coupon details screen's graph, one per fragment, over the tree's [CouponDetailsModule]: the view model
 * (kept in the fragment's view model store) is the screen's action handler, state and effects; the product
 * cards' actions go to the module's handlers.
 */
class CouponDetailsComponentImpl(val fragment: CouponDetailsFragment) : CouponDetailsComponent {
    private val app get() = fragment.requireContext().applicationContext as App

    private val module by lazy {
        CouponDetailsModule(
            DateTimeQuery(18),
            CouponComponent(app),
            app.provideRootDependencies(),
            fragment,
            checkNotNull(fragment.couponId) { "no coupon in the arguments" },
            fragment.requireNavigationControllerAny(),
        )
    }

    private val productActionProcessor by lazy { module.createUseCases() }

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> get() = module.errorHandlerProvider

    /** The favourites snacks the product cards' heart sends, while the fragment's view lives. */
    val effectsPublisherProvider: Provider<EffectPublisher<FavoritesSnack>> = Provider {
        val snacks = MutableLiveData<FavoritesSnack>()
        module.sharedCacheProvider.get().getComponent().observe(fragment.viewLifecycleOwner) { effect ->
            if (effect is FavoritesSnack) snacks.value = effect
        }
        object : EffectPublisher<FavoritesSnack> {
            override val effects = snacks
        }
    }

    fun provideViewModel(): PromoDetailsViewModel = module.createViewModel()

    fun provideEventHandler(): EventHandler = provideViewModel()

    fun provideLifecycleHolder(): LifecycleHolder<FlowRetry> = provideViewModel()

    fun provideRegistrar(): Registrar<*> = provideViewModel()

    fun provideProductActionProcessor(): ProductCardActionDispatcher = productActionProcessor
}
