/*
 * Each call builds one object for a target captured at construction, and an integer kind chooses
 * which. For a fragment kind, it assembles a dependency component from the fragment's screen
 * arguments, a navigation controller and dependencies looked up from the fragment, its activity or
 * the application. For one kind it builds a stamp animator for a feed view holder. For view-model
 * kinds it runs one load or subscribe call and returns Unit. Every fragment branch resolves its
 * dependencies through the private findDependency helper, so a fragment must be attached to its
 * activity when invoke runs.
 */
package delivery.timeslots.view

import app.addcard.AddCardViewModel
import android.animation.ValueAnimator
import android.view.animation.BounceInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.benefits.category.BenefitsCategoryScreenArguments
import family.benefits.BenefitsCategoryComponent
import benefitsmaindi.BenefitsMainComponent
import app.benefits.settings.BenefitsSettingsViewModel
import loyalty.cards.di.CardsComponent
import app.cardtypes.CardTypesComponent
import app.contract.AppComponentProvider
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import deliverydeps.DeliveryDependencies
import deliverytypesdeps.DeliveryTypesDependencies
import deliverytypesdeps.DeliveryTypesDependenciesProvider
import deliverytypeshost.DeliveryTypesHostComponent
import deliverytypeshost.DeliveryTypesHostState
import deliverytypeshost.HostStateProvider
import delivery.tabs.DeliveryTypesTabsComponent
import appdependencies.AppComponent
import app.feed.holders.EcomLoyaltyCompletedViewHolder
import ecomloyalty.StampAnimationListener
import entercodedeps.EnterCodeDependencies
import entercodedeps.EnterCodeDependenciesProvider
import entercodedi.EnterCodeComponent
import app.exchange.ExchangeScreenArguments
import exchangeconditionsdi.ExchangeConditionsComponent
import exchangedi.ExchangeComponent
import app.base2.ExchangeRateViewModel
import familydi.FamilyComponent
import app.family.member.FamilyMemberInfoViewModel
import familymemberdi.FamilyMemberInfoComponent
import app.search.filters.FiltersFragmentArguments
import filtersdeps.FiltersComponentProvider
import filtersdeps.FiltersDependencies
import filters.di.FiltersComponent
import filtersearch.FilterSearchScreenArguments
import filterssearchdi.FiltersSearchComponent
import filters.ui.FiltersViewModel
import friendship.FriendshipComponent
import invitationdi.InvitationComponent
import app.family.invitation.InvitationSettingsViewModel
import invite.family.viewmodel.InviteToFamilyComponent
import listeners.CursorWobbleListener
import app.model2.CardsFragmentArguments
import app.model2.FamilyMemberInfoScreenArgs
import app.model2.FriendshipScreenArguments
import app.cards.action.CardSelectionHandler
import app.cards.action.LoyaltyCardViewModel
import loyaltydata.ViewModelSource
import loyaltysdk.LoyaltySdk
import modules.CommonModule
import navigation.NavigationController
import app.navigation2.NavigationControllers
import app.mapping3.PunchViewModel
import punch.arguments.PunchCardDetailsArguments
import punch.arguments.PunchListArguments
import zallavex.PunchCardViewModel
import punchdetailsdi.PunchCardDetailsComponent
import punchlistdi.PunchListComponent
import app.injection.RootDependencies
import rootdeps.RootDependenciesProvider
import router.AppRouter
import routerprovider.AppRouterProvider
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment
import ru.av.feature.loyalty.screens.family.benefits.category.view.BenefitsCategoryFragment
import ru.av.feature.loyalty.screens.family.benefits.main.view.BenefitsMainFragment
import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment
import ru.av.feature.loyalty.screens.family.invite.view.InviteToFamilyFragment
import ru.av.feature.loyalty.screens.family.main.view.FamilyFragment
import ru.av.feature.loyalty.screens.family.member.view.FamilyMemberInfoFragment
import ru.av.feature.loyalty.screens.friendship.view.FriendshipFragment
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import app.screen.factory.DeliveryTimeSlotsComponent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.Unit

/**
 * Looks up a dependency of type [T] for the fragment: first in the fragment and its parents,
 * then in the hosting activity, and finally in the application's component.
 */
private inline fun <reified T : Any, reified F : Fragment> F.findDependency(): T {
    // The walk goes up through parentFragment, so the nearest enclosing fragment that implements T
    // is chosen over any outer one. For example, a tabs fragment nested in a host fragment finds
    // the host before the activity is tested.
    var current: Fragment? = this;
    while (current != null) {
        if (current is T) {
            return current as T;
        }
        current = current.parentFragment;
    }
    // The activity is tested only after no fragment in the chain matches. A detached fragment has
    // a null activity and falls through to the error path below.
    var hostActivity: FragmentActivity? = activity;
    if (hostActivity is T) {
        return hostActivity as T;
    }
    // The application is reached through the activity, so with no activity both provider and
    // component stay null.
    var provider: AppComponentProvider? = hostActivity?.application as AppComponentProvider?;
    // The provider is cast to App and its appComponent() is the last candidate for T.
    var component: AppComponent? = if (provider != null) (provider as App).appComponent() else null;
    // This branch is taken when there is no component, or when the application's component does
    // not itself implement T. An example is a provider interface that only a fragment or activity
    // supplies.
    if (component == null || component !is T) {
        // The message names the requested type and the calling fragment class. Asking for
        // AppComponent from CardsFragment reports "No AppComponent was found for" followed by
        // CardsFragment's canonical name, formatted with the device's default locale.
        var format: String = "No " + T::class.java.simpleName + " was found for %s";
        throw NoSuchElementException(String.format(Locale.getDefault(), format, F::class.java.canonicalName));
    }
    return component as T;
}

/**
 * This is a zero-argument function object whose behaviour is fixed by kind. For kinds 0 to 4, 6,
 * 7, 10, 12, 13, 15, 17, 18, 20 to 22, 24 to 26 and 28, invoke returns a new component or
 * animator. Every other kind delegates to runAction and returns Unit. target holds what that kind
 * needs: a fragment, a view holder or a view model. target must be of the type that its kind's
 * branch casts to, because the cast happens on each call and not at construction.
 */
class FactoryLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call builds a new object and nothing is cached here, so a caller that wants one
     * component per screen must keep the result.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                var it: DeliveryTimeSlotsFragment = target as DeliveryTimeSlotsFragment;
                // Reading argumentsLazy.value forces the fragment's lazy screen arguments at this
                // point, before any dependency lookup.
                var arguments: DeliveryTimeSlotsScreenArguments = it.argumentsLazy.value;
                // Every branch that needs a controller makes this same call with true, except kind
                // 3. Here the controller and the arguments go to the component together with the
                // delivery dependencies taken from the application component.
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(it, true);
                var appComponent: AppComponent = it.findDependency<AppComponent, DeliveryTimeSlotsFragment>();
                var deliveryDependencies: DeliveryDependencies = appComponent.deliveryDependencies();
                // A fresh CommonModule is created per component, with the same argument in every
                // branch that passes one.
                return DeliveryTimeSlotsComponent(CommonModule(18), deliveryDependencies, it, navigationController, arguments);
            }
            1 -> {
                var hostFragment: DeliveryTypesHostFragment = target as DeliveryTypesHostFragment;
                var args1: DeliveryTypesHostScreenArguments = hostFragment.argumentsLazy.value;
                var appComponent: AppComponent = hostFragment.findDependency<AppComponent, DeliveryTypesHostFragment>();
                var deliveryDependencies: DeliveryDependencies = appComponent.deliveryDependencies();
                // Unlike kind 0, the host component gets no navigation controller and no
                // CommonModule. It receives only delivery dependencies, the fragment and its
                // arguments.
                return DeliveryTypesHostComponent(deliveryDependencies, hostFragment, args1);
            }
            2 -> {
                var fragment: DeliveryTypesTabsFragment = target as DeliveryTypesTabsFragment;
                // The tabs screen needs the most lookups of any kind: the application component, a
                // delivery-types provider and the host-state provider, each resolved separately up
                // the same chain.
                var arguments: DeliveryTypesTabsScreenArguments = fragment.argumentsLazy.value;
                var appComponent: AppComponent = fragment.findDependency<AppComponent, DeliveryTypesTabsFragment>();
                var deliveryDependencies: DeliveryDependencies = appComponent.deliveryDependencies();
                // The delivery-type dependencies come from whichever enclosing fragment or
                // activity implements the provider. The tabs screen therefore only resolves when
                // it is nested under such a parent.
                var deliveryTypesProvider: DeliveryTypesDependenciesProvider =
                    fragment.findDependency<DeliveryTypesDependenciesProvider, DeliveryTypesTabsFragment>();
                var deliveryTypesDependencies: DeliveryTypesDependencies = deliveryTypesProvider.deliveryTypesDependencies();
                var hostProvider: HostStateProvider = fragment.findDependency<HostStateProvider, DeliveryTypesTabsFragment>();
                // The host-state provider found by the lookup is cast to
                // DeliveryTypesHostFragment, so the first match in the chain must be that host
                // fragment. Reading hostStateLazy.value creates the host state on first use. Later
                // tabs components built under the same host receive that same object.
                var hostState: DeliveryTypesHostState = (hostProvider as DeliveryTypesHostFragment).hostStateLazy.value;
                return DeliveryTypesTabsComponent(CommonModule(18), deliveryDependencies, deliveryTypesDependencies, hostState, fragment, arguments);
            }
            3 -> {
                var fragment: EnterCodeFragment = target as EnterCodeFragment;
                // The enter-code dependencies do not come from the application component here. A
                // fragment or activity around this screen must implement the provider.
                var enterCodeProvider: EnterCodeDependenciesProvider =
                    fragment.findDependency<EnterCodeDependenciesProvider, EnterCodeFragment>();
                var enterCodeDependencies: EnterCodeDependencies = enterCodeProvider.enterCodeDependencies();
                // The returned controller is discarded; the call is still made, and it happens
                // before the component is built.
                NavigationControllers.requireNavigationControllerAny(fragment);
                return EnterCodeComponent(enterCodeDependencies, fragment);
            }
            4 -> {
                // The values run from 1.0 to 1.5 and back to 1.0. With a 700 ms duration after a
                // 300 ms start delay, one run ends about 1000 ms after start() is called. The
                // bounce interpolator makes the progress bounce near the end instead of moving
                // evenly.
                var animator: ValueAnimator = ValueAnimator.ofFloat(1.0f, 1.5f, 1.0f);
                var holder: EcomLoyaltyCompletedViewHolder = target as EcomLoyaltyCompletedViewHolder;
                animator.setInterpolator(BounceInterpolator());
                animator.setDuration(700L);
                animator.setStartDelay(300L);
                // Two lifecycle listeners share the same holder and differ only in their second
                // argument, and they are added in this order. A per-frame update listener follows.
                // The animator is returned unstarted, so the caller decides when start() runs.
                animator.addListener(StampAnimationListener(holder, 1));
                animator.addListener(StampAnimationListener(holder, 0));
                animator.addUpdateListener(CursorWobbleListener(holder, 8));
                return animator;
            }
            5 -> {
                // View-model kinds do their work in runAction. invoke then returns Unit so that
                // the call still produces a value.
                runAction();
                return Unit;
            }
            6 -> {
                var filter: FiltersFragment = target as FiltersFragment;
                var arguments: FiltersFragmentArguments = filter.argumentsLazy.value;
                // Both filters screens take their dependencies from an enclosing provider, not
                // from the application component.
                var filtersProvider: FiltersComponentProvider = filter.findDependency<FiltersComponentProvider, FiltersFragment>();
                var filtersDependencies: FiltersDependencies = filtersProvider.filtersDependencies();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(filter, true);
                return FiltersComponent(CommonModule(18), filtersDependencies, filter, navigationController, arguments);
            }
            7 -> {
                var filtersSearchFragment: FiltersSearchFragment = target as FiltersSearchFragment;
                var arguments: FilterSearchScreenArguments = filtersSearchFragment.argumentsLazy.value;
                var filtersProvider: FiltersComponentProvider =
                    filtersSearchFragment.findDependency<FiltersComponentProvider, FiltersSearchFragment>();
                var filtersDependencies: FiltersDependencies = filtersProvider.filtersDependencies();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(filtersSearchFragment, true);
                return FiltersSearchComponent(filtersDependencies, filtersSearchFragment, arguments, navigationController);
            }
            8 -> {
                runAction();
                return Unit;
            }
            9 -> {
                runAction();
                return Unit;
            }
            10 -> {
                var fragment: CardTypesFragment = target as CardTypesFragment;
                // Card types reads no screen arguments. Besides the module and the fragment, its
                // component gets only the loyalty SDK from the application component and the
                // navigation controller.
                var appComponent: AppComponent = fragment.findDependency<AppComponent, CardTypesFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(fragment, true);
                return CardTypesComponent(CommonModule(18), loyaltySdk, fragment, navigationController);
            }
            11 -> {
                runAction();
                return Unit;
            }
            12 -> {
                var fragment: CardsFragment = target as CardsFragment;
                // Of all the fragment branches, only this one also resolves a router provider and
                // a root-dependencies provider.
                var arguments: CardsFragmentArguments = fragment.argumentsLazy.value;
                var appComponent: AppComponent = fragment.findDependency<AppComponent, CardsFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                // The router provider and the root-dependencies provider are both cast to
                // RootActivity. This screen must therefore be hosted by that activity, and no
                // enclosing fragment may implement either interface first.
                var routerProvider: AppRouterProvider = fragment.findDependency<AppRouterProvider, CardsFragment>();
                var appRouter: AppRouter = (routerProvider as RootActivity).appRouter();
                var rootProvider: RootDependenciesProvider = fragment.findDependency<RootDependenciesProvider, CardsFragment>();
                var rootDependencies: RootDependencies = (rootProvider as RootActivity).rootDependencies();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(fragment, true);
                return CardsComponent(loyaltySdk, appRouter, fragment, arguments, navigationController);
            }
            13 -> {
                var exchangeFragment: ExchangeFragment = target as ExchangeFragment;
                var arguments: ExchangeScreenArguments = exchangeFragment.argumentsLazy.value;
                var appComponent: AppComponent = exchangeFragment.findDependency<AppComponent, ExchangeFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(exchangeFragment, true);
                return ExchangeComponent(CommonModule(18), loyaltySdk, exchangeFragment, arguments, navigationController);
            }
            14 -> {
                runAction();
                return Unit;
            }
            15 -> {
                var exchangeConditionsFragment: ExchangeConditionsFragment = target as ExchangeConditionsFragment;
                // Exchange conditions reads no arguments and no navigation controller, only the
                // SDK, besides the module and the fragment.
                var appComponent: AppComponent = exchangeConditionsFragment.findDependency<AppComponent, ExchangeConditionsFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                return ExchangeConditionsComponent(CommonModule(18), loyaltySdk, exchangeConditionsFragment);
            }
            16 -> {
                runAction();
                return Unit;
            }
            17 -> {
                var fragment: BenefitsCategoryFragment = target as BenefitsCategoryFragment;
                var arguments: BenefitsCategoryScreenArguments = fragment.argumentsLazy.value;
                var appComponent: AppComponent = fragment.findDependency<AppComponent, BenefitsCategoryFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                return BenefitsCategoryComponent(CommonModule(18), loyaltySdk, fragment, arguments);
            }
            18 -> {
                var benefitsMainFragment: BenefitsMainFragment = target as BenefitsMainFragment;
                var appComponent: AppComponent = benefitsMainFragment.findDependency<AppComponent, BenefitsMainFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                // The benefits main component and the family component (kind 22) are built without
                // a CommonModule.
                return BenefitsMainComponent(loyaltySdk, benefitsMainFragment);
            }
            19 -> {
                runAction();
                return Unit;
            }
            20 -> {
                var invitationFragment: InvitationFragment = target as InvitationFragment;
                var appComponent: AppComponent = invitationFragment.findDependency<AppComponent, InvitationFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(invitationFragment, true);
                return InvitationComponent(CommonModule(18), loyaltySdk, invitationFragment, navigationController);
            }
            21 -> {
                var fragment: InviteToFamilyFragment = target as InviteToFamilyFragment;
                // In AndroidX, getViewLifecycleOwner throws IllegalStateException when the
                // fragment has no view. This kind must therefore be invoked after the fragment's
                // view is created and before it is destroyed, which is narrower than the other
                // fragment kinds.
                var viewLifecycleOwner: LifecycleOwner = fragment.getViewLifecycleOwner();
                var appComponent: AppComponent = fragment.findDependency<AppComponent, InviteToFamilyFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(fragment, true);
                return InviteToFamilyComponent(CommonModule(18), loyaltySdk, fragment, viewLifecycleOwner, navigationController);
            }
            22 -> {
                var familyFragment: FamilyFragment = target as FamilyFragment;
                var appComponent: AppComponent = familyFragment.findDependency<AppComponent, FamilyFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                return FamilyComponent(loyaltySdk, familyFragment);
            }
            23 -> {
                runAction();
                return Unit;
            }
            24 -> {
                var fragment: FamilyMemberInfoFragment = target as FamilyMemberInfoFragment;
                var arguments: FamilyMemberInfoScreenArgs = fragment.argumentsLazy.value;
                var appComponent: AppComponent = fragment.findDependency<AppComponent, FamilyMemberInfoFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(fragment, true);
                // Family member info follows the common shape: arguments read first, then the SDK
                // from the application component, then the navigation controller.
                return FamilyMemberInfoComponent(CommonModule(18), loyaltySdk, fragment, arguments, navigationController);
            }
            25 -> {
                var friendshipFragment: FriendshipFragment = target as FriendshipFragment;
                var arguments: FriendshipScreenArguments = friendshipFragment.argumentsLazy.value;
                var appComponent: AppComponent = friendshipFragment.findDependency<AppComponent, FriendshipFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(friendshipFragment, true);
                return FriendshipComponent(CommonModule(18), loyaltySdk, friendshipFragment, arguments, navigationController);
            }
            26 -> {
                var fragment: PunchCardDetailsFragment = target as PunchCardDetailsFragment;
                var arguments: PunchCardDetailsArguments = fragment.argumentsLazy.value;
                var appComponent: AppComponent = fragment.findDependency<AppComponent, PunchCardDetailsFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(fragment, true);
                // Punch card details uses the same inputs as the punch list, without a
                // CommonModule.
                return PunchCardDetailsComponent(loyaltySdk, fragment, arguments, navigationController);
            }
            27 -> {
                runAction();
                return Unit;
            }
            28 -> {
                var fragment: PunchListFragment = target as PunchListFragment;
                var arguments: PunchListArguments = fragment.argumentsLazy.value;
                var appComponent: AppComponent = fragment.findDependency<AppComponent, PunchListFragment>();
                var loyaltySdk: LoyaltySdk = appComponent.loyaltySdk();
                var navigationController: NavigationController = NavigationControllers.requireNavigationController(fragment, true);
                // This is the last kind that returns a component. The list screen passes its own
                // arguments type along with the shared SDK and controller.
                return PunchListComponent(CommonModule(18), loyaltySdk, fragment, arguments, navigationController);
            }
            else -> {
                // Any kind outside 0 to 28 lands here and reaches runAction's final branch.
                runAction();
                return Unit;
            }
        }
    }

    /**
     * This runs the single view-model call for kind. invoke reaches it for kinds 5, 8, 9, 11, 14,
     * 16, 19, 23 and 27, and for any kind outside 0 to 28. Any unlisted kind, including a fragment
     * kind if runAction is called directly, takes the last branch, which requires target to be a
     * PunchViewModel.
     */
    fun runAction() {
        when (kind) {
            5 -> {
                (target as FiltersViewModel).reloadFilters();
            }
            8 -> {
                var viewModel2: AddCardViewModel = target as AddCardViewModel;
                // The pin is read from the view model's own pinProvider at call time and passed
                // straight into loadCardInfo.
                viewModel2.loadCardInfo(viewModel2.pinProvider.currentPin());
            }
            9 -> {
                (target as ViewModelSource).loadData();
            }
            11 -> {
                var viewModel: LoyaltyCardViewModel = target as LoyaltyCardViewModel;
                // The handler is given the same view model it is registered on, with 2 as its own
                // second argument.
                viewModel.addListener(CardSelectionHandler(viewModel, 2));
            }
            14 -> {
                (target as ExchangeRateViewModel).loadData();
            }
            16 -> {
                (target as BenefitsSettingsViewModel).loadMembers();
            }
            19 -> {
                (target as InvitationSettingsViewModel).observeInvitationState();
            }
            23 -> {
                (target as FamilyMemberInfoViewModel).revokeMemberInvitation();
            }
            27 -> {
                (target as PunchCardViewModel).loadPunchCards();
            }
            else -> {
                (target as PunchViewModel).subscribeToPunchData();
            }
        }
    }
}
