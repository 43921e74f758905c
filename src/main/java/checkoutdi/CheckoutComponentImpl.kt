/*
 * Builds the checkout screen's view model and hands it out through a provider and a generic
 * getter. The view model is made lazily, at most once per component, through the fragment's
 * ViewModelProvider, so a component rebuilt for the same fragment store gets the instance already
 * kept there. The factory makes the cart, order, payment and order-feature APIs from the main
 * graph's Retrofit and wires them into use cases, mappers and validation rules. The fragment must
 * be attached before either errorHandlerProvider or viewModel() is first read, because both reach
 * the lazy property and that calls requireContext.
 */
package checkoutdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.checkout.domain.ApplyPromoCodeUseCase
import app.checkout.domain.CanApplyBonusesUseCase
import app.checkout.domain.CheckoutUseCase
import app.checkout.domain.DeletePromoCodeUseCase
import app.checkout.domain.GetCheckoutInfoUseCase
import app.checkout.mapper.CheckoutDataToCheckoutFragmentUiModelMapper
import app.checkout.state.CheckoutViewModel
import app.checkout.validation.CompositeValidationStrategy
import app.checkout.validation.ContactInfoValidationStrategy
import app.checkout.validation.FieldValidationStrategy
import app.checkout.validation.PaymentInfoValidationStrategy
import api.CartOrderFeatureApi
import app.cart.OrderFeaturesRepository
import app.config2.ConfigDependencies
import app.config2.ConfigServices
import app.deeplink.DeepLinkParserImpl
import app.deeplink.DeepLinkResolverImpl
import app.deeplink.SharedUrlParser
import garrevik.OrderFeaturesApiHolder
import rootdeps.RootDependenciesImpl
import app.di.MainComponentImpl
import app.order.domain.ObserveOrderFeaturesUseCase
import app.order.features.OrderFeatures
import app.payment5.PaymentType
import app.theme.domain.GetUserThemeUseCase
import io.reactivex.rxjava3.core.Flowable
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.validation.EmailValidator
import hostcomponent.DiComponent
import javax.inject.Provider
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.vkusomania.App

/**
 * The checkout screen's graph, one per fragment: its view model over the app's cart, order and payment APIs,
 * the router that opened the screen and the view model's error handler.
 */
class CheckoutComponentImpl(val fragment: CheckoutFragment) : DiComponent {
    /**
     * Resolved on every read from the fragment's context, so it throws IllegalStateException while
     * the fragment is detached.
     */
    private val app get() = fragment.requireContext().applicationContext as App
    /**
     * Re-read on each access, but MainComponent keeps its graph lazily, so every read returns the
     * same MainComponentImpl.
     */
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The error delegate's module (the delegate takes none). */
    val parentComponent: Any? = null

    /** The handler the view model reports its errors to (one per graph). */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel.errorHandler }

    /**
     * The factory below runs only when the fragment's store has no CheckoutViewModel yet;
     * otherwise the stored one is returned.
     */
    private val viewModel: CheckoutViewModel by lazy {
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            // The cast is needed because create is generic, though the only class this provider
            // ever asks for is CheckoutViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The API services made in this call all come from this one Retrofit instance.
                val retrofit = graph.retrofitProvider.get()
                val cartApi = retrofit.create(api.CartApi::class.java)
                val orderApi = retrofit.create(api.OrderApi::class.java)
                // The application context is held instead of the fragment's, since the view model
                // can outlive the fragment; the { context } lambda below always returns it.
                val context = fragment.requireContext().applicationContext
                // Arguments are positional and must match the constructor's order. The payment
                // type lambda maps by constant name, so a type whose name PaymentType lacks makes
                // valueOf throw IllegalArgumentException.
                return CheckoutViewModel(
                    extras.createSavedStateHandle(),
                    { context },
                    ConfigDependencies.INSTANCE,
                    fragment.requireNavigationControllerAny(),
                    DeepLinkParserImpl(DeepLinkResolverImpl(app, RootDependenciesImpl.lazyScreenProvider { app }), SharedUrlParser()),
                    GetCheckoutInfoUseCase(
                        cartApi, retrofit.create(api.AvpayApi::class.java), graph.paymentRepositoryProvider.get(),
                        paymentmapper.PaymentMethodMapper(payment.MethodTypeMapper(), payment.PaymentCardTypeMapper(), context),
                    ),
                    CheckoutDataToCheckoutFragmentUiModelMapper(orderFeatureMapper = graph.orderFeatureMapper::mapSource),
                    ApplyPromoCodeUseCase(cartApi),
                    DeletePromoCodeUseCase(cartApi),
                    CheckoutUseCase(cartApi, orderApi, graph.cartRepositoryProvider.get(), graph.paymentRepositoryProvider.get()),
                    // The five sections' rules: the address fields, the contacts, the promo code, the summary and the payment method.
                    CompositeValidationStrategy(
                        FieldValidationStrategy(context),
                        ContactInfoValidationStrategy(context, EmailValidator),
                        FieldValidationStrategy(),
                        PaymentInfoValidationStrategy(1),
                        PaymentInfoValidationStrategy(0),
                    ),
                    RootDependenciesImpl.lazyScreenProvider { app },
                    ErrorHandler(),
                    CanApplyBonusesUseCase(cartApi),
                    GetUserThemeUseCase(graph.userThemeRepository()),
                    ConfigServices.INSTANCE,
                    { type -> PaymentType.valueOf(type.name) },
                    ObserveOrderFeaturesUseCase(OrderFeaturesRepository(
                        graph.cartRepositoryProvider.get(), OrderFeaturesApiHolder(retrofit.create(CartOrderFeatureApi::class.java)), graph.gsonProvider.get(),
                    )),
                    { features -> OrderFeatures.of(features) },
                ) as T
            }
        })[CheckoutViewModel::class.java]
    }

    /** The view model, in the role the assigned property asks for (action processor, effects, state). */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = viewModel as T
}
