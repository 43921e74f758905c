/*
 * Builds the objects that fragments, views and view models ask for lazily, choosing which one by
 * an integer kind. Each ProviderLambda holds one target and one kind; invoke casts the target to
 * the type that kind expects and returns a new component, view-model provider, trust manager
 * factory, animator or plain value. Kinds 7, 8, 9, 24 and every unlisted kind have no value and go
 * through runSideEffect, which returns Unit. Screen components take their dependencies from the
 * AppComponent found by findComponent, which searches the fragment chain, then the activity, then
 * the application.
 */
package app.injection.factories

import android.animation.ObjectAnimator
import android.app.DatePickerDialog
import android.graphics.PointF
import android.util.Base64
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.banner.action.TimeSlotsViewModel
import app.blur.RenderScriptBlurEngine
import app.contract.AppComponentProvider
import app.db.DefaultValues
import app.dialog.SlideTimerCompleteEvent
import app.dispatch4.ActionDispatchLambda
import app.events7.WarningDeliveryViewModel
import app.navigation2.AppRouter
import app.navigation2.DeepLinkHost
import app.navigation2.NavigationControllers
import app.security.AppCertificateVerifier
import app.player.ui.ProgressTimerController
import app.roulette.RouletteInfoComponent
import app.shimmer.recycler.ShimmerRecyclerViewSwitcher
import app.splash.di.SplashComponentProvider
import app.stories.StoriesViewModelProvider
import app.storelocator.StoreLocatorComponent
import app.storelocator.StoreLocatorParent
import app.storelocator.list.StoreLocatorListViewModelProvider
import app.storelocator.ui.StoreLocatorPresenter
import app.tutorial.AnimationEndListener
import app.tutorial.ExpandableAdapter
import app.ui.input.ConfirmedInputField
import app.ui.input.DatePickerInputStrategy
import app.ui.input.MultiLineTextStrategy
import app.lorvatro.WarningDeliveryViewModelProvider
import app.webview.di.WebViewComponent
import app.wrap.HandlerProvider
import app.wrap.HandlerWrapper
import appdependencies.AppComponent
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.Calendar
import java.util.Locale
import javax.net.ssl.TrustManagerFactory
import kotlin.jvm.internal.Lambda
import norsanix.di.StampProgramModelProvider
import zenvinor.StorySlidesComponent
import temporal.query.DateTimeQuery
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.splash.screens.splash.view.SplashFragment
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.feature.storelocator.screens.list.view.StoreLocatorListFragment
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment
import ru.av.feature.webview.screens.webview.view.WebViewFragment
import ru.av.roulette.screens.telbelix.BoughtAttemptsFragment
import ru.av.roulette.screens.game.view.RouletteGameFragment
import ru.av.roulette.screens.host.view.RouletteHostFragment
import ru.av.roulette.screens.info.view.RouletteInfoFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import ru.av.widget.searchview.SearchView
import ru.av.widgets.alert.OptionsFragment
import ru.av.widgets.alert.dateperiod.DatePeriodsFragment
import ru.av.widgets.loyalty.avanniversary.levels.view.TakePrizeImageView
import ru.av.widgets.progressbutton.ProgressButton
import roulette.boughtattempts.di.BoughtAttemptsComponent
import roulette.host.RouletteHostComponent
import roulette.presentation.RouletteViewModelFactory
import ui.spotlight.SpotlightView
import widgets.progressbutton.drawable.ProgressDrawableProvider

/**
 * Looks up a component of type [T] in the fragment itself and its parents,
 * then in the hosting activity and finally in the application.
 */
private inline fun <reified T : Any, reified F : Fragment> F.findComponent(): T {
    // Checks the fragment itself first, so a fragment that implements T is its own result before
    // any parent is tried.
    var current: Fragment? = this
    while (current != null) {
        (current as? T)?.let { return it }
        current = current.parentFragment
    }

    // After the last parent fragment the search moves to the activity; a detached fragment has a
    // null activity and ends in the exception below.
    val hostActivity: FragmentActivity? = this.activity
    (hostActivity as? T)?.let { return it }

    // A non-null application must implement AppComponentProvider, or this cast throws
    // ClassCastException instead of falling through to the NoSuchElementException.
    val provider = hostActivity?.application as AppComponentProvider?

    return provider?.let { (it as App).appComponent() } as? T
        ?: Locale.getDefault().run {
            // Reached when nothing in the chain is a T, or when the application's component is not
            // a T; the message names T and the requesting fragment class.
            val parentLabel = T::class.java.simpleName
            val targetLabel = F::class.java.canonicalName
            // The receiver of run is the default Locale, passed to format as its locale, and %s is
            // filled with the fragment's canonical class name.
            val detailMessage = "No $parentLabel was found for %s".format(this, targetLabel)

            throw NoSuchElementException(detailMessage)
        }
}

/** Walks up from the parent fragment to the activity looking for a [DeepLinkHost]. */
private fun Fragment.findDeepLinkHost(): DeepLinkHost? {
    // Starts at the parent fragment, so a fragment that is itself a DeepLinkHost is never
    // returned.
    var parent = parentFragment
    while (parent != null) {
        if (parent is DeepLinkHost) return parent
        parent = parent.parentFragment
    }
    // Returns null when neither any ancestor fragment nor the activity is a DeepLinkHost.
    return activity as? DeepLinkHost
}

/**
 * Each instance pairs one target with one kind; a target whose type does not match the kind's cast
 * fails with ClassCastException when invoked.
 */
class ProviderLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Arity 0 in the Lambda base matches the no-argument function type, so the instance can serve
     * as a lazy initializer.
     */
    override fun invoke(): Any? = when (kind) {

        // Screen kinds share one pattern: read the fragment's lazily parsed arguments, take the
        // feature dependencies from the AppComponent, and build the component with the fragment's
        // navigation controller.
        0 -> {
            val target = target as SplashFragment
            val arguments = target.argumentsLazy.value
            val dependencies = target.findComponent<AppComponent, SplashFragment>().splashDependencies.value

            SplashComponentProvider(
                splashDependencies = dependencies,
                fragment = target,
                args = arguments,
                navigationController = NavigationControllers.requireNavigationController(target, true),
            )
        }

        1 -> {
            val target = target as StampProgramFragment
            val arguments = target.promoId.value
            val dependencies = target.findComponent<AppComponent, StampProgramFragment>().stampProgramDependencies.value

            StampProgramModelProvider(
                stampProgramDependencies = dependencies,
                fragment = target,
                args = arguments,
                navigationController = NavigationControllers.requireNavigationController(target, true),
            )
        }

        2 -> {
            val target = target as StoreLocatorFragment
            val arguments = target.fragmentArguments.value
            val dependencies = target.findComponent<AppComponent, StoreLocatorFragment>().storeLocatorDependencies.value

            StoreLocatorComponent(
                calendar = DateTimeQuery(18),
                defaultValues = DefaultValues(),
                dependencies = dependencies,
                fragment = target,
                args = arguments,
            )
        }

        3 -> {
            val target = target as StoreLocatorListFragment
            // The list fragment only finds a StoreLocatorParent through its ancestors, and the
            // parent must be a StoreLocatorFragment so its already created fragment component can
            // be reused.
            val parent = target.findComponent<StoreLocatorParent, StoreLocatorListFragment>()

            StoreLocatorListViewModelProvider(
                parent = (parent as StoreLocatorFragment).fragmentComponent.value,
            )
        }

        4 -> {
            val target = target as StoreLocatorMapFragment
            // Same lookup as the list screen; the map fragment is also passed as the presenter's
            // holder.
            val parent = target.findComponent<StoreLocatorParent, StoreLocatorMapFragment>()

            StoreLocatorPresenter(
                parent = (parent as StoreLocatorFragment).fragmentComponent.value,
                holder = target,
            )
        }

        5 -> {
            val target = target as StoriesFragment
            val arguments = target.argumentsLazy.value
            val dependencies = target.findComponent<AppComponent, StoriesFragment>().componentParent.value

            StoriesViewModelProvider(
                calendar = DateTimeQuery(18),
                marketIdProvider = dependencies,
                fragment = target,
                arguments = arguments,
            )
        }

        6 -> {
            val target = target as StorySlidesFragment
            val arguments = target.screenArguments.value
            val dependencies = target.findComponent<AppComponent, StorySlidesFragment>().componentParent.value

            StorySlidesComponent(
                updateStoryView = dependencies,
                fragment = target,
                screenArguments = arguments,
                navigationController = NavigationControllers.requireNavigationController(target, true),
            )
        }

        7 -> runSideEffect()

        8 -> runSideEffect()

        9 -> runSideEffect()

        10 -> {
            // getLocationInWindow fills a two-element array with x then y in window pixels, for
            // example [40, 120] becomes PointF(40f, 120f).
            val target = target as SpotlightView

            IntArray(2).apply { target.getLocationInWindow(this) }
                .let { PointF(it[0].toFloat(), it[1].toFloat()) }
        }

        11 -> {
            val target = target as WarningDeliveryViewModel

            // The == true checks make a null product or a null category flag count as false; the
            // result is true if either source says alcohol.
            target.arguments.product?.isAlcohol() == true ||
                target.arguments.isAlcoholCategory == true
        }

        12 -> {
            val target = target as WarningDeliveryTypeFragment
            val arguments = target.argumentsKey.value
            val dependencies = target.findComponent<AppComponent, WarningDeliveryTypeFragment>().warningDeliveryDependencies.value

            WarningDeliveryViewModelProvider(
                strategyProvider = dependencies,
                fragment = target,
                arguments = arguments,
                navigationController = NavigationControllers.requireNavigationController(target, true),
            )
        }

        13 -> {
            // Decodes the Base64 certificate without line wrapping, parses it as X.509, and
            // returns a TrustManagerFactory whose only trust anchor is that certificate.
            val target = target as AppCertificateVerifier

            Base64.decode(target.certificatesProvider.encoded, Base64.NO_WRAP)
                .inputStream()
                .use {
                    CertificateFactory.getInstance("X.509")
                        .generateCertificate(it)
                }
                .let { cert ->
                    KeyStore.getInstance(KeyStore.getDefaultType())
                        .apply {
                            // Loading with null stream and password creates an empty key store, so
                            // the single "ca" entry is its only certificate.
                            load(null, null)
                            setCertificateEntry("ca", cert)
                        }
                        .let { store ->
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                                .apply { init(store) }
                        }
                }
        }

        14 -> {
            val target = target as WebViewFragment
            val arguments = target.argumentsKey.value
            val dependencies = target.findComponent<AppComponent, WebViewFragment>().webViewDependencies.value

            WebViewComponent(
                dependencies = dependencies,
                fragment = target,
                screenArguments = arguments,
                navigationController = NavigationControllers.requireNavigationController(target, true),
            )
        }

        15 -> {
            val target = target as AppRouter

            // The navigation host may be a fragment or an activity; in both cases the found
            // DeepLinkHost must be a RootActivity for the cast, and any other host type yields
            // null.
            when (val navHost = target.navHost) {
                is Fragment -> (navHost.findDeepLinkHost() as RootActivity?)?.deepLinkUrlParser
                is FragmentActivity -> ((navHost as? DeepLinkHost) as RootActivity?)?.deepLinkUrlParser
                else -> null
            }
        }

        16 -> {
            val target = target as BoughtAttemptsFragment
            val arguments = target.lazyArguments.value
            val dependencies = target.findComponent<AppComponent, BoughtAttemptsFragment>().rouletteDependencies.value

            BoughtAttemptsComponent(
                dependencies = dependencies,
                fragment = target,
                screenArguments = arguments,
                navigationController = NavigationControllers.requireNavigationController(target, true),
            )
        }

        17 -> {
            val target = target as RouletteGameFragment
            val arguments = target.screenArguments.value
            val dependencies = target.findComponent<AppComponent, RouletteGameFragment>().rouletteDependencies.value
            // The navigation controller is resolved before the factory is built, so a missing
            // controller fails before any other object is created.
            val navigationController = NavigationControllers.requireNavigationController(target, true)

            RouletteViewModelFactory(
                calendar = DateTimeQuery(18),
                dependencies = dependencies,
                fragment = target,
                screenArguments = arguments,
                navigationController = navigationController,
            )
        }

        18 -> {
            val target = target as RouletteHostFragment
            val arguments = target.screenArguments.value
            val dependencies = target.findComponent<AppComponent, RouletteHostFragment>().rouletteDependencies.value

            RouletteHostComponent(
                calendar = DateTimeQuery(18),
                dependencies = dependencies,
                fragment = target,
                screenArguments = arguments,
            )
        }

        19 -> {
            val target = target as RouletteInfoFragment
            val arguments = target.argumentsLazy.value
            val dependencies = target.findComponent<AppComponent, RouletteInfoFragment>().rouletteDependencies.value
            val navigationController = NavigationControllers.requireNavigationController(target, true)

            RouletteInfoComponent(
                calendar = DateTimeQuery(18),
                dependencies = dependencies,
                fragment = target,
                screenArguments = arguments,
                navigationController = navigationController,
            )
        }

        20 -> {
            val target = target as SearchView

            // Exposes the search field's edit text, which must be an AppCompatEditText or the cast
            // throws.
            target.binding.editText as AppCompatEditText
        }

        21 -> {
            val target = target as OptionsFragment

            // The handler comes from the nearest HandlerProvider in the fragment, activity or
            // application chain and is wrapped on every call.
            target.findComponent<HandlerProvider, OptionsFragment>()
                .handler
                .let { HandlerWrapper(it) }
        }

        22 -> {
            val target = target as DatePeriodsFragment

            // Returns null when the fragment has no arguments bundle or the entry is absent.
            target.arguments?.get("ru.av.widgets.alert.dateperiod.DatePeriodsFragment") as String?
        }

        23 -> {
            val target = target as RenderScriptBlurEngine

            // Runs the blur script from the input allocation into the output allocation; with no
            // script the value is null instead of Unit.
            target.blurScript?.let { script ->
                script.setInput(target.inputAllocation)
                script.forEach(target.outputAllocation)
            }
        }

        24 -> runSideEffect()

        25 -> {
            val target = target as DatePickerInputStrategy

            // Without an input view or a context no dialog is created and the value is null; the
            // dialog is returned but not shown here.
            target.inputView?.context?.let { contextInput ->
                Calendar.getInstance().run {
                    val currentYear = this.get(Calendar.YEAR)

                    // startYear is an offset from the current year: with current year Y and
                    // startYear 2 the dialog opens on the same month and day of year Y + 2.
                    val myYear = currentYear + target.startYear

                    DatePickerDialog(
                        contextInput,
                        R.style.Theme_DesignSystem_Dialog_DatePicker,
                        target,
                        myYear,
                        this.get(Calendar.MONTH),
                        this.get(Calendar.DAY_OF_MONTH),
                    ).apply {
                        // When showTitle is false the earliest selectable date is the current
                        // moment; otherwise minValue, if set, moves the limit minValue years back.
                        if (!target.showTitle) {
                            datePicker.minDate = timeInMillis
                        } else {
                            // set and timeInMillis here act on the Calendar from run, so this step
                            // changes its year and later reads of timeInMillis see the new year.
                            target.minValue?.apply {
                                set(Calendar.YEAR, currentYear - this)
                                datePicker.minDate = timeInMillis
                            }
                        }

                        // When showError is false the latest date is the Calendar's current time;
                        // otherwise maxValue, if set, moves the year maxValue years forward from
                        // the current year.
                        if (!target.showError) {
                            datePicker.maxDate = timeInMillis
                        } else {
                            target.maxValue?.apply {
                                set(Calendar.YEAR, currentYear + this)
                                datePicker.maxDate = timeInMillis
                            }
                        }
                    }
                }
            }
        }

        26 -> {
            val target = target as MultiLineTextStrategy

            // The counter's color state list, or null when there is no counter view.
            target.counterView?.textColors
        }

        27 -> {
            val target = target as TakePrizeImageView

            // With a single value the animator rotates from the view's current rotation to 180
            // degrees over one second; it is returned unstarted.
            ObjectAnimator
                .ofFloat(target, "rotation", 180F)
                .apply {
                    duration = 1000L
                    interpolator = AccelerateDecelerateInterpolator()
                }
        }

        28 -> {
            val target = target as ProgressButton

            ProgressDrawableProvider(target)
        }

        else -> runSideEffect()
    }

    /**
     * Handles kinds 7, 8, 9 and 24 explicitly; every other kind, including those routed here from
     * invoke's else branch, falls to the shimmer switcher.
     */
    fun runSideEffect(): Unit = when (kind) {

        7 -> {
            val target = target as ProgressTimerController

            // Progress is forced to 100 before the completion event is sent, and the elapsed time
            // is reset afterwards so the next slide starts from zero.
            ProgressTimerController.updateProgressBars(target, 100)
            target.actionProcessor.handle(SlideTimerCompleteEvent)

            target.elapsedTime = 0L
        }

        8 -> {
            val target = target as TimeSlotsViewModel

            // A new dispatch lambda with kind 14 and the view model as target is passed, so
            // removal depends on how that listener compares with the one registered.
            target.removeListener(ActionDispatchLambda(false, target, 14))
        }

        9 -> {
            val target = target as ExpandableAdapter

            ObjectAnimator.ofFloat(target.animatedView, "alpha", 1f, 0f)
                .apply {
                    // A zero duration makes the fade from 1 to 0 finish at once, so the end
                    // listener runs almost immediately after start.
                    duration = 0
                    interpolator = target.interpolator
                    addListener(AnimationEndListener(target))
                }
                .start()
        }

        24 -> {
            val target = target as ConfirmedInputField

            target.onStartIconClick2?.invoke()
            // The callback is optional; the explicit Unit keeps the branch's type Unit whether or
            // not it was invoked.
            Unit
        }

        else -> {
            val target = target as ShimmerRecyclerViewSwitcher

            // Invalidates every item of the shimmer adapter so the list redraws in full.
            target.shimmerAdapter.notifyDataSetChanged()
        }
    }
}
