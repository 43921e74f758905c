/*
 * Runs one of several deferred actions when invoked, chosen by kind; each kind casts target to the
 * one type it expects and reads flag in its own way. Kinds 0 and 3 do nothing while flag is false.
 * The others act either way: flag passes into a listener (1) or a loading setter (4), picks a
 * route (2), or sets a view's visibility (other kinds). A target of the wrong type for its kind
 * fails at the cast with a ClassCastException.
 */
package app.category.ui

import android.view.View
import androidx.work.y_2
import app.catalog.navigation.CategoryScreen
import data.CategoryRepositoryImpl
import app.checkout3.DeliveryTimeSlotViewModel
import extensions.NavigationHelper
import app.error3.Logger2
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import onboarding2.OnboardingViewModel
import app.parcel.ProductDetailsScreenArguments
import analytics3.ValueRegistry
import app.events5.ActivityCreated
import app.navigation4.ScreenRoute
import ru.av.feature.cart.worker.RecalculateCartWorker
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.widget.paymentmethod.PaymentMethodsView
import order.Observables
import app.screen.provider.ScreenProviderImpl
import app.splash.SplashScreenArguments
import app.dispatch4.ActionDispatchLambda
import app.storeselect.StoreSelectViewModel

class DeferredAction(
    private val flag: Boolean,
    private val target: Any,
    private val kind: Int,
) : () -> Unit {

    /**
     * Takes the same three values with target first; only the parameter order differs.
     */
    constructor(target: Any, flag: Boolean, kind: Int) : this(flag, target, kind)

    override fun invoke() {
        when (kind) {
            // Reloads the catalogue and reopens the category screen with the view model's own
            // arguments.
            0 -> {
                if (flag) {
                    val viewModel = target as CategoryViewModel
                    val categoryArguments = viewModel.categoryFragmentArguments
                    // The load subscription is kept by the view model and is not awaited, so the
                    // screen launches before the catalogue finishes loading; errors go to
                    // ProfileScreenState with Logger2.
                    viewModel.addAction(
                        Observables.subscribeCompletable(
                            NavigationHelper.applyCompletableSchedulers(
                                (viewModel.categoryRepository as CategoryRepositoryImpl).loadCatalog(null)
                            ),
                            ProfileScreenState(Logger2, 0),
                            Observables.emptyOnComplete,
                        )
                    )
                    val screenProviderMeth2 = viewModel.navController
                    val categoryScreen = CategoryScreen(categoryArguments)
                    val navSheet = Navigation(true, false, null, 14)
                    (screenProviderMeth2 as AppRouter)
                        .launch(
                            categoryScreen,
                            navSheet,
                            false,
                            emptyArray(),
                        )
                }
            }

            1 -> {
                val viewModel2 = target as StoreSelectViewModel
                // The flag is handed on inside an ActionDispatchLambda with kind 5, so this branch
                // reads no state itself.
                viewModel2.removeListener(
                    ActionDispatchLambda(
                        viewModel2,
                        flag,
                        5,
                    )
                )
            }

            2 -> {
                val viewModel3 = target as DeliveryTimeSlotViewModel
                val screenProviderMeth = viewModel3.workManager
                val workRequest =
                    y_2(RecalculateCartWorker::class.java).a()
                // Queues the cart recalculation worker under the name "RECALCULATE_CART_WORKER"
                // before any navigation, so it is requested on both routes below.
                screenProviderMeth.a(
                    "RECALCULATE_CART_WORKER",
                    2,
                    workRequest,
                )
                // Puts true under the ScreenRoute class key in the shared registry on both routes.
                ValueRegistry.registry
                    .put(ScreenRoute::class, true)
                val screenProviderMeth2 = viewModel3.screenProvider
                val routerInstance = viewModel3.navController
                // A true flag restarts from the splash screen at the root; a false one closes this
                // screen instead.
                if (flag) {
                    val screenProvImpl = screenProviderMeth2 as ScreenProviderImpl
                    val splashArgs = SplashScreenArguments(false)
                    val splashScreenInstance =
                        screenProvImpl.createSplashScreen(splashArgs)
                    val rootNav = RootNavigation(true, 14)
                    (routerInstance as AppRouter)
                        .launch(
                            splashScreenInstance,
                            rootNav,
                            false,
                            emptyArray(),
                        )
                } else {
                    NavigationHelper.closeScreen(
                        routerInstance,
                        false,
                        true,
                        1,
                    )
                    val deeplinkInstance = viewModel3.deliveryArguments.deeplink
                    // Product details open only when there is both a deeplink and a dialog router;
                    // if either is null, closing the screen is all that happens.
                    if (deeplinkInstance != null) {
                        val navRouterInstance = viewModel3.dialogNavController
                        if (navRouterInstance != null) {
                            val condition = deeplinkInstance.condition
                            val productCode = deeplinkInstance.productCode
                            // The details screen gets the deeplink's product code and condition.
                            val productDetailsArgs = ProductDetailsScreenArguments(
                                4,
                                productCode,
                                condition,
                            )
                            val screenProvImpl2 =
                                screenProviderMeth2 as ScreenProviderImpl
                            val detailsHostScreen =
                                screenProvImpl2.createProductDetailsHostScreen(productDetailsArgs)
                            val bottomSheet = BottomSheet(null, false, true, 23)
                            (navRouterInstance as AppRouter)
                                .launch(
                                    detailsHostScreen,
                                    bottomSheet,
                                    false,
                                    emptyArray(),
                                )
                        }
                    }
                }
            }

            3 -> {
                if (flag) {
                    // The target is cast only when flag is true, so a false flag never touches it.
                    val activity = target as RootActivity
                    val activityCreated =
                        ActivityCreated(activity.getIntent())
                    activity.actionProcessor
                        .handle(activityCreated)
                }
            }

            4 -> {
                val viewModel5 = target as OnboardingViewModel
                OnboardingViewModel.setLoading(viewModel5, flag)
            }

            else -> {
                val viewModel6 = target as PaymentMethodsView
                val cashHintLayout = viewModel6.cashHintLayout
                // If the view has no cash hint layout, nothing changes.
                if (cashHintLayout != null) {
                    // GONE, unlike INVISIBLE, also frees the hint's space in the layout.
                    val visibility = if (flag) View.VISIBLE else View.GONE
                    cashHintLayout.visibility = visibility
                }
            }
        }
    }
}
