/*
 * Produces one dependency object per call, choosing which of 30 kinds to build from an index fixed
 * at construction. Most branches pass the owning component's contractBinding and
 * navigationDependenciesProvider to the chosen constructor. A few pass only the contract binding,
 * and two build from the application instead. Each invoke runs a constructor, so repeated calls on
 * the same factory return distinct instances rather than a cached one. Any reuse of a built object
 * has to be arranged by whoever holds and calls the factory.
 */
package appdependencies

import app.config2.CertificateLoader
import app.config2.ConfigServices
import flow.FlowDependencies
import navigationdeps.ScreenProviderHolder
import notificationscomponent.NotificationsComponent
import notifications.ResponderActivityHolder
import ru.av.feature.main.screens.root.view.RootActivity
import screen.ScreenComponent
import app.di5.ScreenDependencies
import loyalty.LoyaltyDependencies
import payment.PaymentDependencies
import map.MapDependencies
import cart.CartDependencies
import search.SearchDependencies
import profile.ProfileDependencies
import appcomponent.AppComponentProvider
import parentcomponent.ParentComponentProvider
import review.ReviewDependencies
import route.RouteDependencies
import auth.AuthDependencies
import push.PushDependencies
import geo.GeoDependencies
import modules.ModuleDependencies
import feed.FeedDependencyAccessor
import settings.SettingsDependencies
import chat.ChatDependencies
import app.records.ProfileRecordRepository
import viewmodel.ViewModelDependencyHolder
import reviews.ReviewsDependencies
import cartcomponent.CartComponent
import container.DependencyContainer
import app.session.ServiceBinder
import messaging.MessagingDependencies
import kotlin.jvm.functions.Function0

/**
 * The owner is read on every invoke, not when the factory is created, so its properties must be
 * ready by the time the factory is called. caseIndex selects the same branch for the factory's
 * whole life.
 */
internal class AppDependencyFactory(
    private val owner: AppComponent,
    private val caseIndex: Int
) : Function0<Any> {

    /**
     * Indices 0 to 28 map to fixed types; for example, caseIndex 7 builds ProfileDependencies and
     * 21 builds ProfileRecordRepository. Every other value, including negatives and anything from
     * 29 up, falls to else and yields MessagingDependencies, so an index outside the table still
     * returns an object instead of throwing.
     */
    override fun invoke(): Any = when (caseIndex) {
        // This is the usual branch shape: both providers are read from the owner at call time and
        // passed in the order contractBinding, then navigationDependenciesProvider.
        0 -> { FlowDependencies(owner.contractBinding, owner.navigationDependenciesProvider) }
        1 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            LoyaltyDependencies(appScopeDependenciesProvider)
        }
        2 -> PaymentDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        3 -> MapDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        4 -> {
            // The certificate loader is built on the application, and the application is passed
            // again as the second argument. Neither component provider is read in this branch.
            ConfigServices(
                CertificateLoader(owner.application),
                owner.application
            )
        }
        5 -> CartDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        6 -> SearchDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        7 -> ProfileDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        8 -> AppComponentProvider(owner.contractBinding, owner.navigationDependenciesProvider)
        9 -> ParentComponentProvider(owner.contractBinding, owner.navigationDependenciesProvider)
        10 -> ReviewDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        11 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            RouteDependencies(appScopeDependenciesProvider)
        }
        12 -> AuthDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        13 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            PushDependencies(appScopeDependenciesProvider)
        }
        14 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            GeoDependencies(appScopeDependenciesProvider)
        }
        15 -> ModuleDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        16 -> FeedDependencyAccessor(owner.contractBinding, owner.navigationDependenciesProvider)
        17 -> ScreenDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        18 -> SettingsDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        19 -> ChatDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        20 -> { ScreenComponent(owner.contractBinding, owner.navigationDependenciesProvider) }
        21 -> ProfileRecordRepository(owner.contractBinding, owner.navigationDependenciesProvider)
        // Only the application context, taken from owner.application, is passed here. This branch
        // does not touch contractBinding or the navigation provider.
        22 -> ScreenProviderHolder(owner.application.applicationContext)
        23 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            // The root activity class is wrapped in a holder and handed to the notifications
            // component alongside the contract binding, so RootActivity is the activity class this
            // component receives.
            NotificationsComponent(appScopeDependenciesProvider, ResponderActivityHolder(RootActivity::class))
        }
        24 -> ViewModelDependencyHolder(owner.contractBinding, owner.navigationDependenciesProvider)
        25 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            ReviewsDependencies(appScopeDependenciesProvider)
        }
        26 -> CartComponent(owner.contractBinding, owner.navigationDependenciesProvider)
        27 -> DependencyContainer(owner.contractBinding, owner.navigationDependenciesProvider)
        28 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            ServiceBinder(appScopeDependenciesProvider)
        }
        else -> {
            // This is reached for every index not matched above, for example 29, 100 or -1, and
            // the result is built from the contract binding alone.
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            MessagingDependencies(appScopeDependenciesProvider)
        }
    }
}
