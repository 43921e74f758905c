/*
 * Builds one of many dependencies on demand from two injected providers, with a fixed case number
 * choosing both what each provider's value is cast to and what is built from the pair. Fourteen of
 * the twenty-nine branches take a fragment or activity plus a ViewModelProvider.Factory, read that
 * screen's viewModelStore, request a view model class through androidx.appcompat.app.e_2 and its m
 * method, and pass the result to ya.d_2.h before returning it. The other fifteen branches call a
 * constructor directly with the two values. The companion repeats the view model lookup as static
 * helpers that four branches delegate to, and adds a factory that fixes the case number.
 */
package app.delivery2

import app.productdetail.ProductDetailsViewModel

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import bi.Provider2

import sorting.presentation.SortingViewModel

import c0.NotificationManagerAdapter

import app.processor.bridge.ProcessorBridge

import app.deeplink.DeepLinkParserImpl
import app.deeplink.DeepLinkResolver
import app.deeplink.DeepLinkResolverImpl
import app.deeplink.SharedUrlParser

import app.settings3.Marker

import app.screen.provider.ScreenProvider

import app.navigation3.ScreenNavigationHandler

import app.injection.AppConstants

import notifications.NotificationManagerHolder

import app.transform.EmailValidationReducer

import app.amount.reducer.CombinedReducer
import app.amount.reducer.FunctionApplier

import java.text.DateFormat

import app.filter.factory.FilterViewModelFactory

import app.events5.SplashViewModel

import app.delivery.state.SavedAddressesViewModel

import smscode.SmsCodeBaseViewModel
import smscode.SmsCodeViewModelDelegate

import selrolin.BonusesExchangeViewModel

import md0.FilterEventAcceptor

import app.dialog.StoriesViewModel

import app.lambdas2.TransferViewModel

import pf0.MemberInvitationActionConverter

import qf0.FamilyMemberInfoFormatter
import qf0.FamilyMemberInfoResources
import qf0.MemberInvitationActionMapper

import app.validation.EmailValidator

import app.base2.ExchangeRateViewModel

import app.family.member.FamilyMemberInfoViewModel

import app.events2.CarouselActionHandler

import app.checkout3.DeliveryTimeSlotViewModel

import screen.viewmodel.ScreenStateViewModel

import app.enums.ProductReviewMapper

import address.selection2.AddressSelectionViewModel

import mapping.PunchCostTagMapper

import app.callbacks3.ProductListEventMerger

import app.delivery3.DeliveryViewModel

import app.bonus2.BonusContext
import app.bonus2.BonusMappers
import app.bonus2.BonusSourceMapper

import app.productcard2.QuantityUnitFactory

import app.screen.args.DeliveryTypesMapScreenArguments

import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment
import ru.av.feature.loyalty.screens.family.member.view.FamilyMemberInfoFragment
import ru.av.feature.loyalty.screens.userpointstransfer.view.UserPointsTransferFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.productdetails.screens.productdetails.view.ProductDetailsFragment
import ru.av.feature.sorting.screens.sorting.view.SortingFragment
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment

// caseIndex selects which dependency get() builds from the two providers.
class FeatureViewModelProvider(
    @JvmField val firstProvider: Provider2,
    @JvmField val secondProvider: Provider2,
    @JvmField val caseIndex: Int
) : uf.d_2<Any> {

    /**
     * The first provider is always read before the second, each exactly once per call. Each value
     * is cast with as, so a provider that returns another type throws ClassCastException at that
     * point rather than yielding a wrong object. Nothing is cached in this class, so every call
     * repeats both reads and the build step.
     */
    override fun get(): Any = when (caseIndex) {
        0 -> {
            val context = firstProvider.get() as Context
            val dependencies = secondProvider.get() as DeliveryTypesMapScreenArguments
            // The context and the map screen arguments go straight into DeliveryTypeMapper, so
            // each get() returns a new mapper.
            DeliveryTypeMapper(context, dependencies)
        }
        1 -> {
            val fragment = firstProvider.get() as DeliveryFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            // The store is read from the fragment itself, not from its activity; case 15 is the
            // only branch that reads an activity's store instead.
            val viewModelStore = fragment.viewModelStore
            // The class literal given to m and the cast after it name the same view model, so keep
            // the two in step when editing any of these branches.
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(SavedAddressesViewModel::class.java) as SavedAddressesViewModel
            // Every view model branch hands its result to ya.d_2.h and then returns that same
            // reference, so the caller gets the object that m produced.
            ya.d_2.h(viewModel)
            viewModel
        }
        2 -> {
            val fragment = firstProvider.get() as DeliveryTimeSlotsFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(DeliveryTimeSlotViewModel::class.java) as DeliveryTimeSlotViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        3 -> {
            val fragment = firstProvider.get() as DeliveryTypesHostFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(ScreenStateViewModel::class.java) as ScreenStateViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        4 -> {
            val fragment = firstProvider.get() as DeliveryTypesMapFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(AddressSelectionViewModel::class.java) as AddressSelectionViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        5 -> {
            val fragment = firstProvider.get() as DeliveryTypesTabsFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(DeliveryViewModel::class.java) as DeliveryViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        6 -> {
            val fragment = firstProvider.get() as EnterCodeFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(SmsCodeBaseViewModel::class.java) as SmsCodeBaseViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        7 -> {
            val enterCodeViewModelDelegate = firstProvider.get() as SmsCodeViewModelDelegate
            val fragment = secondProvider.get() as EnterCodeFragment
            // Provider order and argument order differ here: the delegate comes from the first
            // provider but is passed second, after the fragment, followed by a trailing 0.
            FilterViewModelFactory(fragment, enterCodeViewModelDelegate, 0)
        }
        8 -> {
            val marker = firstProvider.get() as Marker
            val screenProvider = secondProvider.get() as ScreenProvider
            // Cases 8 and 24 read the same two types and differ only in the last constructor
            // argument, 0 here and 1 there.
            ScreenNavigationHandler(marker, screenProvider, 0)
        }
        9 -> {
            val fragment = firstProvider.get() as ExchangeFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            // Cases 9 and 10 run the same store lookup for the two exchange fragments, and each
            // requests a different view model class.
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(BonusesExchangeViewModel::class.java) as BonusesExchangeViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        10 -> {
            val fragment = firstProvider.get() as ExchangeConditionsFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(ExchangeRateViewModel::class.java) as ExchangeRateViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        11 -> {
            val fragment = firstProvider.get() as FamilyMemberInfoFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            // Cases 11, 18, 25 and 26 delegate to companion helpers that run the identical lookup
            // and ya.d_2.h call, which keeps that logic reachable statically from Java.
            provideFamilyMemberInfoViewModel(fragment, factory)
        }
        12 -> {
            val viewModel = firstProvider.get() as FamilyMemberInfoViewModel
            val actionMapper = secondProvider.get() as MemberInvitationActionMapper
            // The mapper from the second provider is not passed as is; it is wrapped in a new
            // MemberInvitationActionConverter, and the handler receives the view model together
            // with that wrapper.
            CarouselActionHandler(viewModel, MemberInvitationActionConverter(actionMapper))
        }
        13 -> {
            val context = firstProvider.get() as Context
            val formatter = secondProvider.get() as FamilyMemberInfoFormatter
            FamilyMemberInfoResources(context, formatter)
        }
        14 -> {
            val fragment = firstProvider.get() as UserPointsTransferFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(TransferViewModel::class.java) as TransferViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        15 -> {
            val activity = firstProvider.get() as RootActivity
            val factory = secondProvider.get() as ViewModelProvider.Factory
            val defaults: PunchCostTagMapper = AppConstants.defaultPunchCostTagMapper
            // Unlike the fragment branches, this one reads the RootActivity's own viewModelStore.
            val viewModelStore = activity.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(SplashViewModel::class.java) as SplashViewModel
            ya.d_2.h(viewModel)
            viewModel
        }
        16 -> {
            val context = firstProvider.get() as Context
            val notificationManager = secondProvider.get() as NotificationManagerAdapter
            // A new holder is built on every get() from the context and the adapter.
            NotificationManagerHolder(context, notificationManager)
        }
        17 -> {
            val context = firstProvider.get() as Context
            val format = secondProvider.get() as DateFormat
            ProductReviewMapper(context, format)
        }
        18 -> {
            val fragment = firstProvider.get() as ProductDetailsFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            provideProductDetailsViewModel(fragment, factory)
        }
        19 -> {
            val sortingEventPublisher = firstProvider.get() as ProcessorBridge
            val filterEventPublisher = secondProvider.get() as FilterEventAcceptor
            // This is the only constructor argument not taken from either provider; it comes from
            // a fixed call and is placed before the two publishers.
            val events: xh.b_2 = kotlin.collections.a_2.y("create(...)")
            ProductListEventMerger(events, sortingEventPublisher, filterEventPublisher)
        }
        20 -> {
            val context = firstProvider.get() as Context
            val validator = secondProvider.get() as EmailValidator
            EmailValidationReducer(context, validator)
        }
        21 -> {
            val context = firstProvider.get() as Context
            val unitFactory = secondProvider.get() as QuantityUnitFactory
            BonusContext(context, unitFactory)
        }
        22 -> {
            val bonusContext = firstProvider.get() as BonusContext
            val sourceMapper = secondProvider.get() as BonusSourceMapper
            // Case 22 consumes a BonusContext, the same type that case 21 builds, so the output of
            // one instance can feed another.
            BonusMappers(bonusContext, sourceMapper)
        }
        23 -> {
            val first = firstProvider.get() as FunctionApplier
            val second = secondProvider.get() as FunctionApplier
            // Both providers must yield a FunctionApplier, and the first provider's value becomes
            // the first constructor argument.
            CombinedReducer(first, second)
        }
        24 -> {
            val marker = firstProvider.get() as Marker
            val screenProvider = secondProvider.get() as ScreenProvider
            // Same inputs as case 8, with 1 instead of 0 as the final argument.
            ScreenNavigationHandler(marker, screenProvider, 1)
        }
        25 -> {
            val fragment = firstProvider.get() as SortingFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            provideSortingViewModel(fragment, factory)
        }
        26 -> {
            val fragment = firstProvider.get() as StorySlidesFragment
            val factory = secondProvider.get() as ViewModelProvider.Factory
            provideStorySlidesViewModel(fragment, factory)
        }
        27 -> {
            val context = firstProvider.get() as Context
            val screenProvider = secondProvider.get() as ScreenProvider
            DeepLinkResolverImpl(context, screenProvider)
        }
        else -> {
            // Any caseIndex outside 0 to 27, for example 28, -1 or 100, ends up here and builds a
            // DeepLinkParserImpl. A bad index therefore never fails in the when itself; it fails
            // only if the providers' values do not pass these casts.
            val resolver = firstProvider.get() as DeepLinkResolver
            val parser = secondProvider.get() as SharedUrlParser
            DeepLinkParserImpl(resolver, parser)
        }
    }

    companion object {
        /**
         * Fixes caseIndex at 19, so get() on the result casts the first provider to
         * ProcessorBridge and the second to FilterEventAcceptor, and returns a new
         * ProductListEventMerger.
         */
        @JvmStatic
        fun createProductListEventMergerProvider(
            firstProvider: Provider2,
            secondProvider: Provider2
        ): FeatureViewModelProvider = FeatureViewModelProvider(firstProvider, secondProvider, 19)

        /**
         * Same lookup as the inline view model branches, for FamilyMemberInfoFragment; its result
         * type is also what case 12 expects from its first provider.
         */
        @JvmStatic
        fun provideFamilyMemberInfoViewModel(
            fragment: FamilyMemberInfoFragment,
            factory: ViewModelProvider.Factory
        ): FamilyMemberInfoViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(FamilyMemberInfoViewModel::class.java) as FamilyMemberInfoViewModel
            ya.d_2.h(viewModel)
            return viewModel
        }

        /**
         * Product details counterpart used by case 18; it returns the same reference that was
         * passed to ya.d_2.h.
         */
        @JvmStatic
        fun provideProductDetailsViewModel(
            fragment: ProductDetailsFragment,
            factory: ViewModelProvider.Factory
        ): ProductDetailsViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(ProductDetailsViewModel::class.java) as ProductDetailsViewModel
            ya.d_2.h(viewModel)
            return viewModel
        }

        /**
         * Used by case 25; it requests SortingViewModel from the sorting fragment's own store.
         */
        @JvmStatic
        fun provideSortingViewModel(fragment: SortingFragment, factory: ViewModelProvider.Factory): SortingViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(SortingViewModel::class.java) as SortingViewModel
            ya.d_2.h(viewModel)
            return viewModel
        }

        /**
         * Used by case 26; the class requested from the StorySlidesFragment store is
         * StoriesViewModel.
         */
        @JvmStatic
        fun provideStorySlidesViewModel(fragment: StorySlidesFragment, factory: ViewModelProvider.Factory): StoriesViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
                .m(StoriesViewModel::class.java) as StoriesViewModel
            ya.d_2.h(viewModel)
            return viewModel
        }
    }
}
