/*
 * Builds one of several dependencies on demand from two Provider2 sources, with an integer id
 * fixed at construction choosing which. get() asks first and then second for a value and casts
 * each to the type its branch needs. It then passes them to a constructor, to a small wrapping
 * step, or to one of the companion provide methods. The companion's create methods fix the id for
 * the loyalty status cases. Its provide methods fetch a view model of one class through a
 * fragment's viewModelStore and pass it to ProvisionChecks.requireProvided before returning it.
 */
package app.searchhistory

import address.edit.AddressEditViewModel
import address.selection.AddressSelectionViewModel
import addresses.SavedAddressesSource
import addresses.mapper.SavedAddressesMapper
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.e_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.h1_2
import app.address.geocode.RegionsRepository
import app.addresses.mapper.ActionMapperAdapter
import app.addresses.model.MapHolder
import app.cart.outofstock.OutOfStockModule
import app.cart.replacement.ProductReplacementModule
import cart.ui.state.CartViewModel
import app.cart.usecase.CartDeliveryUseCase
import app.cart.usecase.CartFeedUseCase
import app.checkout.validation.ContactInfoValidationStrategy
import app.delivery7.GetSavedAddressesUseCaseImpl
import app.events2.EventHandler
import app.events2.MappedEventHandler
import app.favorites.FavoritesViewModel
import app.format.DateLabelFormatter
import app.format.TransactionGroupMapper
import app.format.TransactionItemMapper
import location.holders.GetLocationUseCase
import app.geo.LocationRegionUseCase
import app.location.LoyaltyStatusUseCase
import app.loyalty.LoyaltyStatusMapper
import app.mapping2.ProductReplacementViewModel
import app.module.Registrar
import app.navigation.NavigatorModule
import app.navigation.ScreenNavigator
import app.preferences.GsonPreferencesSource
import app.product6.ProductFeedUseCase
import app.profile.ProfileUseCase
import app.profile.settings.ProfileSettingsUseCase
import app.providers.BonusProfileProvider
import app.providers.CardBonusHolder
import app.screen.provider.ScreenProvider
import app.search3.SearchViewModel
import app.settings3.Marker
import app.smscode.presentation.SmsCodeActionHandler
import app.stores2.StoreSlotsUseCase
import app.story.FeedCombiner
import app.story.ProfileCartRepositories
import app.validation.EmailValidator
import bonus.BonusRepository
import bonus.CardRepository
import product.replacement.CartRepository
import com.google.gson.Gson
import delivery.DeliveryTypeRepository
import main.handler.Supplier
import featuretoggle.IsFeatureToggleEnabledUseCase
import inject.Provider2
import product.ProductRepository
import profile.ProfileRepository
import provision.ProvisionChecks
import stores.StoresRepository
import java.text.DateFormat
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment

/**
 * first and second are only read inside get(), so what each must return depends on id; for example
 * id 9 needs a CardRepository from first and a BonusRepository from second. A provider of the
 * wrong type makes the cast throw ClassCastException when get() runs, not when the factory is
 * created.
 */
class SearchHistoryFactory(val first: Provider2, val second: Provider2,
    val id: Int) : Supplier {

    // The id selects which dependency is built from the two providers.
    override fun get(): Any {
        // Within a branch, first.get() runs before second.get() because Kotlin evaluates arguments
        // left to right, and each provider is asked once per call. Constructor branches return a
        // new instance every time. Any id outside 0 to 28, negative ones included, falls to the
        // else branch and yields a ContactInfoValidationStrategy.
        when (id) {
            // Id 0 builds the preferences-backed store that HistoryUpdateTask reads and writes; id
            // 1 takes the same SharedPreferences and Gson inputs but builds a
            // GsonPreferencesSource.
            0 -> return SearchHistoryPreferences(
                    first.get() as SharedPreferences,
                    second.get() as Gson
            )
            1 -> return GsonPreferencesSource(
                    first.get() as SharedPreferences,
                    second.get() as Gson
            )
            // Ids 2 and 3 take identical inputs, a ProfileRepository and a feature toggle use
            // case, and differ only in the class built.
            2 -> return ProfileUseCase(
                    first.get() as ProfileRepository,
                    second.get() as IsFeatureToggleEnabledUseCase
            )
            3 -> return ProfileSettingsUseCase(
                    first.get() as ProfileRepository,
                    second.get() as IsFeatureToggleEnabledUseCase
            )
            4 -> return CartDeliveryUseCase(
                    first.get() as CartRepository,
                    second.get() as DeliveryTypeRepository
            )
            5 -> return CartFeedUseCase(
                    first.get() as CartRepository,
                    second.get() as FeedCombiner
            )
            6 -> return ProfileCartRepositories(
                    first.get() as ProfileRepository,
                    second.get() as CartRepository
            )
            7 -> return StoreSlotsUseCase(
                    first.get() as StoresRepository,
                    second.get() as IsFeatureToggleEnabledUseCase
            )
            8 -> return LocationRegionUseCase(
                    first.get() as GetLocationUseCase,
                    second.get() as RegionsRepository
            )
            9 -> return CardBonusHolder(
                    first.get() as CardRepository,
                    second.get() as BonusRepository
            )
            10 -> return BonusProfileProvider(
                    first.get() as BonusRepository,
                    second.get() as ProfileRepository
            )
            11 -> return ProductFeedUseCase(
                    first.get() as ProductRepository,
                    second.get() as FeedCombiner
            )
            12 -> return GetSavedAddressesUseCaseImpl(
                    first.get() as SavedAddressesSource,
                    second.get() as SavedAddressesMapper
            )
            // Ids 13, 16 and 25 to 28 hand the fragment and the h1_2 value from the providers to
            // the matching companion provide method.
            13 -> return provideAddressMapViewModel(
                    first.get() as AddressMapFragment,
                    second.get() as h1_2
            )
            // The MapHolder is not passed straight to MappedEventHandler: it is first wrapped in
            // ActionMapperAdapter with the argument 1, and the handler receives the processor
            // together with that adapter.
            14 -> {
                val processor = first.get() as EventHandler
                val actionMapper = second.get() as MapHolder
                val mapperAdapter = ActionMapperAdapter(actionMapper, 1)
                return MappedEventHandler(processor, mapperAdapter)
            }
            // Follows the same steps as the companion provide methods, written out here for
            // AddressEditViewModel from an AddressEditFragment.
            15 -> {
                val fragment: Fragment = first.get() as AddressEditFragment
                val factory = second.get() as h1_2
                val viewModelStore = fragment.viewModelStore
                // The returned object is cast to AddressEditViewModel, so a result of any other
                // class throws ClassCastException here.
                val viewModel = e_2(viewModelStore, factory, 0)
                    .m(AddressEditViewModel::class.java) as AddressEditViewModel
                // requireProvided runs before the return, as in every provide method, so the
                // caller only receives a value that has passed it.
                ProvisionChecks.requireProvided(viewModel)
                return viewModel
            }
            16 -> return provideAuthViewModel(
                    first.get() as AuthFragment,
                    second.get() as h1_2
            )
            17 -> return DateLabelFormatter(
                    first.get() as Context,
                    second.get() as DateFormat
            )
            // Id 18 needs from second the DateLabelFormatter type that id 17 builds from a Context
            // and a DateFormat.
            18 -> return TransactionGroupMapper(
                    first.get() as TransactionItemMapper,
                    second.get() as DateLabelFormatter
            )
            // Id 19 uses the two-argument LoyaltyStatusUseCase constructor with a
            // LoyaltyStatusMapper and a Registrar; createLoyaltyStatusUseCase produces factories
            // with this id.
            19 -> return LoyaltyStatusUseCase(
                    first.get() as LoyaltyStatusMapper,
                    second.get() as Registrar
            )
            // Ids 20 to 23 share the Marker and ScreenProvider inputs and differ only in the third
            // argument, which equals id minus 20: id 22 passes 2.
            20 -> return LoyaltyStatusUseCase(
                    first.get() as Marker,
                    second.get() as ScreenProvider,
                    0
            )
            21 -> return LoyaltyStatusUseCase(
                    first.get() as Marker,
                    second.get() as ScreenProvider,
                    1
            )
            22 -> return LoyaltyStatusUseCase(
                    first.get() as Marker,
                    second.get() as ScreenProvider,
                    2
            )
            23 -> return LoyaltyStatusUseCase(
                    first.get() as Marker,
                    second.get() as ScreenProvider,
                    3
            )
            // Id 24 passes the same Marker and ScreenProvider pair as ids 20 to 23, but to
            // ScreenNavigator instead of LoyaltyStatusUseCase.
            24 -> {
                val navController = first.get() as Marker
                val screenProvider = second.get() as ScreenProvider
                val module = NavigatorModule.INSTANCE
                return ScreenNavigator(navController, screenProvider)
            }
            25 -> return provideOutOfStockViewModel(
                    first.get() as OutOfStockFragment,
                    second.get() as h1_2
            )
            26 -> return provideProductReplacementViewModel(
                    first.get() as ProductReplacementFragment,
                    second.get() as h1_2
            )
            27 -> return provideFavoritesViewModel(
                    first.get() as FavoritesFragment,
                    second.get() as h1_2
            )
            28 -> return provideSearchAssistantViewModel(
                    first.get() as SearchAssistantFragment,
                    second.get() as h1_2
            )
            else -> return ContactInfoValidationStrategy(
                    first.get() as Context,
                    second.get() as EmailValidator
            )
        }
    }

    companion object {
        /**
         * The caller supplies only the second provider; the first is fixed to
         * com.bumptech.glide.d_2.V, which must yield a LoyaltyStatusMapper for the cast in branch
         * 19 to succeed.
         */
        @JvmStatic
        fun createLoyaltyStatusUseCase(registrarProvider: Provider2): SearchHistoryFactory {
            return SearchHistoryFactory(com.bumptech.glide.d_2.V, registrarProvider, 19)
        }

        /**
         * Trace: createForMode0(a, b).get() casts a.get() to Marker and b.get() to ScreenProvider
         * and returns LoyaltyStatusUseCase(marker, screenProvider, 0).
         */
        @JvmStatic
        fun createForMode0(navControllerProvider: Provider2, screenProvider: Provider2): SearchHistoryFactory {
            return SearchHistoryFactory(navControllerProvider, screenProvider, 20)
        }

        /**
         * Fixes id 21, so get() passes 1 as the third LoyaltyStatusUseCase argument.
         */
        @JvmStatic
        fun createForMode1(navControllerProvider: Provider2, screenProvider: Provider2): SearchHistoryFactory {
            return SearchHistoryFactory(navControllerProvider, screenProvider, 21)
        }

        /**
         * Fixes id 22, so get() passes 2 as the third LoyaltyStatusUseCase argument.
         */
        @JvmStatic
        fun createForMode2(navControllerProvider: Provider2, screenProvider: Provider2): SearchHistoryFactory {
            return SearchHistoryFactory(navControllerProvider, screenProvider, 22)
        }

        /**
         * Fixes id 23, so get() passes 3 as the third LoyaltyStatusUseCase argument.
         */
        @JvmStatic
        fun createForMode3(navControllerProvider: Provider2, screenProvider: Provider2): SearchHistoryFactory {
            return SearchHistoryFactory(navControllerProvider, screenProvider, 23)
        }

        /**
         * Passes the fragment's viewModelStore, the factory and 0 to e_2, calls m with the view
         * model class and casts the result. That result goes through
         * ProvisionChecks.requireProvided and is returned. Id 13 uses this method, and the other
         * provide methods repeat these steps for their own class.
         */
        @JvmStatic
        fun provideAddressMapViewModel(fragment: AddressMapFragment, factory: h1_2): AddressSelectionViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = e_2(viewModelStore, factory, 0)
                .m(AddressSelectionViewModel::class.java) as AddressSelectionViewModel
            ProvisionChecks.requireProvided(viewModel)
            return viewModel
        }

        /**
         * Same steps for ProductReplacementViewModel from a ProductReplacementFragment; used by id
         * 26.
         */
        @JvmStatic
        fun provideProductReplacementViewModel(fragment: ProductReplacementFragment, factory: h1_2): ProductReplacementViewModel {
            val module = ProductReplacementModule.INSTANCE
            val viewModelStore = fragment.viewModelStore
            val viewModel = e_2(viewModelStore, factory, 0)
                .m(ProductReplacementViewModel::class.java) as ProductReplacementViewModel
            ProvisionChecks.requireProvided(viewModel)
            return viewModel
        }

        /**
         * Returns a SearchViewModel for a SearchAssistantFragment; used by id 28.
         */
        @JvmStatic
        fun provideSearchAssistantViewModel(fragment: SearchAssistantFragment, factory: h1_2): SearchViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = e_2(viewModelStore, factory, 0)
                .m(SearchViewModel::class.java) as SearchViewModel
            ProvisionChecks.requireProvided(viewModel)
            return viewModel
        }

        /**
         * The class fetched for the AuthFragment is SmsCodeActionHandler, and that is the return
         * type; used by id 16.
         */
        @JvmStatic
        fun provideAuthViewModel(fragment: AuthFragment, factory: h1_2): SmsCodeActionHandler {
            val viewModelStore = fragment.viewModelStore
            val viewModel = e_2(viewModelStore, factory, 0)
                .m(SmsCodeActionHandler::class.java) as SmsCodeActionHandler
            ProvisionChecks.requireProvided(viewModel)
            return viewModel
        }

        /**
         * Same steps for FavoritesViewModel from a FavoritesFragment; used by id 27.
         */
        @JvmStatic
        fun provideFavoritesViewModel(fragment: FavoritesFragment, factory: h1_2): FavoritesViewModel {
            val viewModelStore = fragment.viewModelStore
            val viewModel = e_2(viewModelStore, factory, 0)
                .m(FavoritesViewModel::class.java) as FavoritesViewModel
            ProvisionChecks.requireProvided(viewModel)
            return viewModel
        }

        /**
         * Returns a CartViewModel for an OutOfStockFragment; used by id 25, and a result of
         * another class fails the cast.
         */
        @JvmStatic
        fun provideOutOfStockViewModel(fragment: OutOfStockFragment, factory: h1_2): CartViewModel {
            val module = OutOfStockModule.INSTANCE
            val viewModelStore = fragment.viewModelStore
            val viewModel = e_2(viewModelStore, factory, 0)
                .m(CartViewModel::class.java) as CartViewModel
            ProvisionChecks.requireProvided(viewModel)
            return viewModel
        }
    }
}
