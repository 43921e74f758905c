/*
 * Handles feedback screen actions: it opens help pages, web links and store listings, and emits
 * one-shot effects through a ProductEffectRouter. It also keeps view state in a ReducerStore whose
 * LiveData the presenter renders. A positive answer from the message screen first switches the
 * state to FeedbackStateThanks and then emits ItemsWrapper, which the presenter turns into an
 * in-app review prompt; a negative answer opens the help screen. Session-checked actions keep
 * their subscriptions in a CompositeDisposable.
 */
package rx.feedback

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.LiveData
import auth2.SessionProvider
import config.AppConfigProvider
import app.product.effects.ProductEffectRouter
import app.events2.Action2
import app.events2.EventHandler
import app.navigation2.AppRouter
import helpers.NavigationHelper
import app.error3.Logger2
import app.module.EffectFlow
import app.module.Registrar
import app.navigation2.Navigation
import app.settings3.Marker
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import updates.CheckedResult
import app.util.view.ViewUtils2
import app.webview.WebViewScreenArguments

class FeedbackViewModel (
    val context: Context,
    val navController: Marker,
    private val screenProvider: ScreenProvider,
    private val appConfigProvider: AppConfigProvider,
    private val checkAuthStateUseCase: SessionProvider
) : Registrar<FeedbackEffect>, EventHandler, LifecycleHolder<FeedbackViewState> {

    private val store: ProductEffectRouter = ProductEffectRouter()
    private val reducerStore: ReducerStore<FeedbackViewState> = ReducerStore(FeedbackRequest)
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Returns true when the package manager knows the package; NameNotFoundException is logged and
     * mapped to false, while other exceptions propagate.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.error(e, "Пакет не найден: $packageName")
            false
        }
    }

    /**
     * Builds a VIEW intent for the URI limited to the given package, with FLAG_ACTIVITY_NEW_TASK
     * so a non-activity context can start it; if no activity resolves, nothing is launched.
     */
    fun openStore(context: Context, appUri: String, packageName: String) {
        val appIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(appUri)
            setPackage(packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (appIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(appIntent)
        }
    }

    /**
     * Opens a web-view screen at the help URL, with the send-letter URL passed as a redirect URL;
     * the cast throws ClassCastException unless navController is an AppRouter.
     */
    fun openFeedbackScreen() {
        (navController as AppRouter).launch(
            screenProvider.createFamilySettingsScreen(
                WebViewScreenArguments(
                    url = appConfigProvider.helpUrl,
                    redirectUrls = setOf(appConfigProvider.helpSendLetterUrl)
                )
            ),
            Navigation(),
            false
        )
    }

    /**
     * Acts on each recognised action; any action matching none of these branches is ignored.
     */
    override fun handle(action: Action2) {

        when (action) {
            LinkedProductsUiModel -> {
                NavigationHelper.openUrl(context = context, url = appConfigProvider.recommendationsUrl)
            }

            FarmerInfoUiModel -> {
                // Emits StoreService(false) to whoever collects the flow returned by getComponent.
                register(StoreService(false))
            }

            MarkdownInfoItemUiModel -> {

                // The session check runs through applySchedulers; the help screen opens only on
                // success, and an error is only logged.
                NavigationHelper.applySchedulers(
                    checkAuthStateUseCase()
                ).subscribe(
                    { openFeedbackScreen() },
                    { error -> Logger2.error(error) }
                ).apply {
                    ViewUtils2.addTo(this, disposables)
                }
            }

            EmptyReviewsUiModel -> openFeedbackScreen()

            is MessageScreenActionWrapper -> {

                // Only CheckedResult actions are acted on; any other wrapped action is ignored.
                when (action.action) {
                    is CheckedResult -> {

                        when (action.isPositiveFeedback) {
                            true -> {
                                reducerStore.dispatchState(
                                    state = FeedbackStateThanks
                                )

                                register(ItemsWrapper)

                            }
                            false -> openFeedbackScreen()
                        }
                    }
                    else -> {}
                }
            }

            // Checks the two store packages in order and opens the listing in the first one
            // installed; if neither is installed, nothing happens.
            NavigationButtonToDuplicateProductUiModel -> {
                when {
                    isPackageInstalled(context, "com.huawei.appmarket") -> {
                        openStore(context, "appmarket://details?id=ru.av.vkusomania", "com.huawei.appmarket")
                    }
                    isPackageInstalled(context, "ru.vk.store") -> {
                        openStore(context, "rustore://apps.rustore.ru/app/ru.av.vkusomania", "ru.vk.store")
                    }
                }
            }
        }
    }

    /**
     * Effects go to the router, whose effects() flow is what getComponent returns and the
     * presenter observes.
     */
    override fun register(effect: FeedbackEffect) {
        this.store.sendEffect(effect = effect)
    }

    override fun getComponent(): EffectFlow {
        return this.store.effects()
    }

    override fun addListener(reducer: (FeedbackViewState) -> FeedbackViewState) {
        reducerStore.addListener(reducer)
    }

    // Not supported by this delegate
    override fun removeListener(function: Function1<FeedbackViewState, Unit>) {
        // Every call throws, whatever function is passed.
        throw NullPointerException()
    }

    /**
     * Returns the store's state LiveData, which starts at FeedbackRequest and is pushed into the
     * view by StateRenderFunction.
     */
    override fun getLifecycle(): LiveData<FeedbackViewState> {
        return reducerStore.stateHolder.state
    }
}
