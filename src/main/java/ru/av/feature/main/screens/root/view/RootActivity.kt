package ru.av.feature.main.screens.root.view

import app.events2.ActionProcessor
import activityhost.ActivityHost
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.addCallback
import backpress.DefaultBackPressHandler
import baseactivity.BaseActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.yandex.mapkit.MapKitFactory
import effect.EffectPublisher
import effect.EffectSource
import java.util.Locale
import mapfeature.MapKitInitializer
import navcontroller.NavController
import navigation.ContainerHost
import navigation.NavControllerOwner
import navigation.NavigationHost
import navigation.Router
import navigationdi.NavigationComponentImpl
import navigationhandler.NavigationHandler
import rootaction.ActivityDestroyed
import rootaction.ActivityRecreated
import rootaction.FirstLaunchCompleted
import rootdelegate.KeyDownDelegate
import app.injection.RootDependencies
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import rootdi.RootComponent
import rootdi.RootComponentImpl
import root.ComponentProvider
import roothost.RootHost
import ru.av.core.di.component.AppFeatureComponentProvider
import ru.av.core.di.component.CoreComponentImpl
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.ActivityRootBinding
import ru.av.vkusomania.R
import screenhost.ScreenHost
import tracking.FeatureTracker
import app.events5.ApplyPostponedDeepLink
import app.events5.BaseState
import app.events5.DeviceRootedMessageClickedEvent
import app.events5.NewIntentReceived
import app.events5.ShowDeviceRootedMessage
import app.events5.SplashViewModel
import bottomsheet.BottomSheetConfig
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import viewbindingproperty.ActivityBindingDelegate

/**
 * Root screen host. Dependencies are pulled from the component by hand in onCreate, and every
 * field below must be assigned there before the observers and dynamic-link callbacks use it.
 */
class RootActivity : BaseActivity(), NavControllerOwner, ContainerHost, NavigationHost, RootHost, ActivityHost, ScreenHost, ComponentProvider {

    // region Вью

    override val containerId: Int = R.id.fragmentContainerViewRoot

    // endregion

    // region Биндинг

    private val binding: ActivityRootBinding by ActivityBindingDelegate(
        ViewBindingDelegates.emptyCallback,
    ) { activity: RootActivity ->
        ActivityRootBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    // endregion

    override lateinit var navController: NavController

    lateinit var actionProcessor: ActionProcessor

    lateinit var effectPublisher: EffectPublisher

    lateinit var rootTransportEffectSource: EffectSource

    lateinit var featureTracker: FeatureTracker

    lateinit var mapKitInitializer: MapKitInitializer

    lateinit var router: Router

    lateinit var navigationHandler: NavigationHandler

    lateinit var onKeyDownDelegate: KeyDownDelegate

    /** Back's chain over the root's router (the merged RootActivityAction's kind 1). */
    lateinit var defaultBackPressHandler: DefaultBackPressHandler

    var pendingLink: String? = null

    /** The root's view model: the start's link, the device check, the start screen, the support chat's sign-in. */
    lateinit var viewModel: SplashViewModel

    /**
     * Built on first access, and only once even if threads race. It reads application, so it must
     * not be touched before the activity is attached.
     */
    override val component: RootComponent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RootComponentImpl(rootDependencies())
    }

    /**
     * Throws ClassCastException if the application's feature component is not a
     * RootDependenciesProvider. The message names both classes.
     */
    fun rootDependencies(): RootDependencies {
        val featureComponent = (application as AppFeatureComponentProvider).featureComponent()
        if (featureComponent !is RootDependenciesProvider) {
            throw ClassCastException(
                String.format(
                    Locale.getDefault(),
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    RootDependenciesProvider::class.java.canonicalName,
                ),
            )
        }
        return featureComponent.provideRootDependencies()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the activity is fully set up before injection and
        // observers.
        super.onCreate(savedInstanceState)

        // Внедрение зависимостей из компонента экрана
        val deps = component as RootComponentImpl
        navController = deps.navControllerProvider.get()
        actionProcessor = deps.actionProcessorProvider.get()
        effectPublisher = deps.effectPublisherProvider.get()
        rootTransportEffectSource = deps.rootTransportEffectSourceProvider.get()
        val dependencies = deps.dependencies as RootDependenciesImpl
        val tracker = dependencies.featureTrackerProvider.get()
        dagger.internal.Preconditions.checkNotNull(tracker)
        featureTracker = tracker
        val apiKeys = (dependencies.coreComponent as CoreComponentImpl).apiKeys
        dagger.internal.Preconditions.checkNotNull(apiKeys)
        mapKitInitializer = MapKitInitializer(apiKeys)
        val navigationRouter = (dependencies.navigationComponent as NavigationComponentImpl).routerProvider.get()
        dagger.internal.Preconditions.checkNotNull(navigationRouter)
        router = navigationRouter
        navigationHandler = NavigationHandler(deps.navControllerProvider.get())
        onKeyDownDelegate = KeyDownDelegate(deps.actionProcessorProvider.get())
        defaultBackPressHandler = DefaultBackPressHandler(navController)
        viewModel = deps.rootViewModel(this)
        with(mapKitInitializer) {
            @Suppress("NAME_SHADOWING") val context: Context = this@RootActivity
            // Ключ MapKit зависит от производителя устройства
            val apiKey = if (Build.MANUFACTURER == "HUAWEI") {
                "YOUR_HUAWEI_MAPKIT_API_KEY"
            } else {
                "YOUR_MAPKIT_API_KEY"
            }

            // AssertionError при инициализации MapKit игнорируется
            try{
                // The key has to be set before initialize.
                MapKitFactory.setApiKey(apiKey)
                MapKitFactory.initialize(context)
            } catch (ignored:AssertionError){

            }
        }

        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        effectPublisher
            .effects()
            .observe(this) { effect ->
                navigationHandler.handle(effect)
            }
        rootTransportEffectSource
            .observe(this) { transportEffect ->
                router.route(transportEffect)
            }
        viewModel.getComponent().observe(this) { effect -> renderEffect(effect as BaseState) }
        val mainGraph = (application as ru.av.vkusomania.App).mainComponent.component() as app.di.MainComponentImpl
        mainGraph.rootTransportEffects.observe(this) { effect -> renderMainTransportEffect(effect) }
        mainGraph.postponedProductActions
        // savedInstanceState is null only on a fresh creation. Recreation after a configuration
        // change or process death passes a bundle.
        val isFirstProcessLaunch = savedInstanceState == null
        if (!isFirstProcessLaunch) {
            actionProcessor.process(ActivityRecreated)
        }
        // FirstLaunchCompleted is sent only on a fresh creation, once the link task succeeds or
        // fails.
        handleDynamicLink(
            intent = intent,
            processingComplete = isFirstProcessLaunch,
            onComplete = {
                if (isFirstProcessLaunch) {
                    actionProcessor.process(FirstLaunchCompleted)
                }
            },
        )
        // Back goes through the top screen's own handler and the routers; the app ends where no screen is left to go back to.
        onBackPressedDispatcher.addCallback(this) {
            if (!defaultBackPressHandler.dispatchPending()) finish()
        }
    }

    /**
     * The view model's effects (the merged `RootEffectObserver`'s kind 0, these branches moved here): the start's link
     * waits on the root until the main tabs open it; a rooted device gets the message whose button closes the app.
     */
    fun renderEffect(effect: BaseState) {
        when (effect) {
            is ApplyPostponedDeepLink -> {
                // The link is only stored on the activity here, not opened.
                pendingLink = effect.postponedDeepLink
            }

            is ShowDeviceRootedMessage -> {
                // The sheet can't be swiped or cancelled, so only its own button dismisses it.
                val config = BottomSheetConfig().apply {
                    swipeEnabled = false
                    isCancelable = false
                }
                val sheet = BaseBottomSheetDialog.newInstance(config)
                sheet.setContentFragment(MessageFragment.createMessageFragment(effect.messageScreenArguments, {
                    viewModel.handle(DeviceRootedMessageClickedEvent.INSTANCE)
                }, null))
                sheet.showSheet(supportFragmentManager, "MessageFragment")
            }

            else -> Unit
        }
    }

    /**
     * The screens' transport effects (the merged `RootEffectObserver`'s kind 1): a snack bar, or the snack bar that offers the
     * delivery choice (its button opens the delivery types, the pick-up for alcohol, keeping the add held back); a sheet
     * gives its own [container].
     */
    fun renderMainTransportEffect(effect: app.module.Effect, container: ViewGroup = findViewById(android.R.id.content)!!) {
        when (effect) {
            is snackbar.ShowSnackBar -> snackbar.makeSnackbar(container, effect.snackbarModel).show()
            is snackbar.ShowDeliverySnackBar -> snackbar.makeSnackbar(container, effect.snackbarModel).setAction(effect.snackbarModel.actionResId ?: R.string.snackbar_add_to_cart_choose_delivery_button) {
                val mode = if (effect.isAlcohol) app.screen.args.Pickup(false) else app.screen.args.Delivery(false)
                (navController as app.navigation2.AppRouter).launch(
                    delivery.navigation.DeliveryTypesHostScreen(app.screen.args.DeliveryTypesHostScreenArguments(mode)), app.navigation2.BottomSheet(null, false, true), false,
                )
            }.setDuration(5000).show()
            else -> Unit
        }
    }

    override fun onDestroy() {
        // Sent before super.onDestroy, while the injected fields are still usable.
        actionProcessor.process(ActivityDestroyed)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = with(onKeyDownDelegate) {
        super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Null intents are ignored. Once the link request is done the new intent becomes the activity's, and the view
        // model reads it (a tapped push's link opens as the start's does): the completion callback.
        intent?.let { handleDynamicLink(intent = it, processingComplete = true) { setIntent(it); viewModel.handle(NewIntentReceived(it)) } }
    }

    /**
     * Listeners are registered with this activity, so they are removed when it stops and a late
     * result is then not delivered.
     */
    fun handleDynamicLink(
        intent: Intent?,
        processingComplete: Boolean,
        onComplete: () -> Unit,
    ) {
        val dynamicLinks = FirebaseDynamicLinks.getInstance()
        // Reads the link from the intent's data URI; link data in the intent extras replaces the
        // request's own result. A null intent carries no link.
        val pendingLinkTask: Task<PendingDynamicLinkData?> = dynamicLinks.getDynamicLink(intent)
        pendingLinkTask
            .addOnSuccessListener(this) {
                // Stores the link resolved by the task; a missing link leaves the pending one as it is.
                it?.link?.let { link -> pendingLink = link.toString() }
                if (processingComplete) {
                    onComplete()
                }
            }
            .addOnFailureListener(this) {
                // Failure calls onComplete whether or not processingComplete is set.
                onComplete()
            }
    }
}
