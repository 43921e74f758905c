package app.screen.factory

import android.content.Context
import androidx.lifecycle.h1_2
import androidx.work.WorkManager
import app.address4.AddressMapper
import app.addresses.usecases.CacheSettings
import app.adult.ObserveIsUserAdultRequestUseCase
import app.authevents.AuthEventPublisher
import app.barcode.BarcodeViewModel
import app.cart.usecase.CheckoutDependencies
import app.injection.AppConstants
import app.delivery.DeliveryRegions
import app.delivery.DeliveryTypeHolder
import app.delivery.DeliveryTypeUseCase
import app.delivery.RegionalDeliveryTypes
import app.delivery.TimeSlotsCartHolder
import app.delivery.TimeSlotsMapper
import app.delivery6.DeliveryFormatter
import app.delivery6.DeliveryTimeSlotsMapper
import app.di.Provider2
import app.effects2.ErrorHandler
import app.events5.CommandAvailability
import app.featuretoggle.IsFeatureToggleEnabledUseCase
import app.featuretoggle.ObserveFeatureToggleUseCase
import app.inject.Supplier
import app.location.AddressUseCase
import app.location.RegionInfoUseCase
import app.logout.LogoutUseCase
import app.processor.wrapper.AgeConfirmationEventAcceptor
import app.root.RootViewModel
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.supportchat.SupportChatAuthorizer
import app.supportchat.SupportChatPushInitializer
import auth2.SessionProvider
import product.replacement.CartRepository
import profile4.AuthSettingsUseCase
import profile4.SettingsStore
import sessionsetup.AnalyticsSender
import sessionsetup.AuthTokenRepositories
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.feature.main.screens.root.view.RootActivity

class ScreenFactory(
    val fragmentProvider: Provider2<*>,
    val contextProvider: Provider2<*>,
    val navigatorProvider: Provider2<*>,
    val errorHandlerProvider: Provider2<*>,
    val screenProviderProvider: Provider2<*>,
    val argumentsProvider: Provider2<*>,
    val useCaseProvider1: Provider2<*>,
    val useCaseProvider2: Provider2<*>,
    val useCaseProvider3: Provider2<*>,
    val useCaseProvider4: Provider2<*>,
    val useCaseProvider5: Provider2<*>,
    val useCaseProvider6: Provider2<*>,
    val useCaseProvider7: Provider2<*>,
    val useCaseProvider8: Provider2<*>,
    val useCaseProvider9: Provider2<*>,
    val useCaseProvider10: Provider2<*>,
    val useCaseProvider11: Provider2<*>,
    val useCaseProvider12: Provider2<*>,
    val useCaseProvider13: Provider2<*>,
    val useCaseProvider14: Provider2<*>,
    val selector: Int
) : Supplier<h1_2> {

    override fun get(): h1_2 = createScreen()

    fun createScreen(): h1_2 {
        return when (selector) {
            0 -> {
                val fragment = fragmentProvider.get() as DeliveryTimeSlotsFragment
                val context = contextProvider.get() as Context
                val marker = navigatorProvider.get() as Marker
                val errorHandler = errorHandlerProvider.get() as ErrorHandler
                val screenProvider = screenProviderProvider.get() as ScreenProvider
                val args = argumentsProvider.get() as DeliveryTimeSlotsScreenArguments
                val useCase1 = useCaseProvider1.get() as DeliveryTypeHolder
                val useCase2 = useCaseProvider2.get() as TimeSlotsMapper
                val useCase3 = useCaseProvider3.get() as RegionalDeliveryTypes
                val useCase4 = useCaseProvider4.get() as DeliveryTypeUseCase
                val useCase5 = useCaseProvider5.get() as DeliveryTimeSlotsMapper
                val useCase6 = useCaseProvider6.get() as TimeSlotsCartHolder
                val useCase7 = useCaseProvider7.get() as RegionInfoUseCase
                val useCase8 = useCaseProvider8.get() as DeliveryRegions
                val useCase9 = useCaseProvider9.get() as AddressUseCase
                val useCase10 = useCaseProvider10.get() as AddressMapper
                val workManager = useCaseProvider11.get() as WorkManager
                val deliveryFormatter = useCaseProvider12.get() as DeliveryFormatter
                val cartRepository = useCaseProvider13.get() as CartRepository
                val featureToggle = useCaseProvider14.get() as IsFeatureToggleEnabledUseCase

                DeliveryTimeSlotsViewModel(
                    fragment,
                    fragment,
                    context,
                    screenProvider,
                    marker,
                    errorHandler,
                    args,
                    useCase1,
                    useCase2,
                    useCase3,
                    useCase4,
                    useCase5,
                    useCase6,
                    useCase7,
                    useCase8,
                    useCase9,
                    useCase10,
                    workManager,
                    deliveryFormatter,
                    cartRepository,
                    featureToggle
                )
            }

            else -> {
                val activity = fragmentProvider.get() as RootActivity // activity parameter
                val authPublisher = contextProvider.get() as AuthEventPublisher // authEventPublisher
                val context = navigatorProvider.get() as Context // context parameter
                val marker = errorHandlerProvider.get() as Marker // navigator parameter
                val screenProvider = screenProviderProvider.get() as ScreenProvider // screenProvider parameter
                val commandAvailability = argumentsProvider.get() as CommandAvailability // deviceRootChecker
                val logoutUseCase = useCaseProvider1.get() as LogoutUseCase // logOutUseCase
                val removeUserInfoUseCase = useCaseProvider2.get() as SettingsStore // removeUserAdultInfoUseCase
                val checkAuthUseCase = useCaseProvider3.get() as SessionProvider // checkAuthStateUseCase
                val observeAdultRequestUseCase =
                    useCaseProvider4.get() as ObserveIsUserAdultRequestUseCase // observeIsUserAdultRequestUseCase
                val saveUserInfoUseCase = useCaseProvider5.get() as AuthSettingsUseCase // saveUserAdultUseCase
                val observeProductUseCase =
                    useCaseProvider6.get() as CheckoutDependencies // observePostponedProductUseCase
                val observeBarcodeUseCase =
                    useCaseProvider7.get() as BarcodeViewModel // observeDynamicBarcodeUseCase
                val sapPushUseCase = useCaseProvider8.get() as AnalyticsSender // notifySapPushClickedUseCase
                val ageConfirmationUseCase =
                    useCaseProvider9.get() as AgeConfirmationEventAcceptor // ageConfirmationEventAcceptor
                val splashConfigUseCase = useCaseProvider10.get() as CacheSettings // loadSplashConfigsUseCase
                val featureToggleUseCase =
                    useCaseProvider11.get() as ObserveFeatureToggleUseCase // observeFeatureToggleUseCase
                val supportChatUseCase = useCaseProvider12.get() as SupportChatAuthorizer // supportChatAuthorizer
                val tokenUpdateUseCase =
                    useCaseProvider13.get() as AuthTokenRepositories // updateNotificationTokenUseCase
                val pushRefreshUseCase =
                    useCaseProvider14.get() as SupportChatPushInitializer // supportChatPushInitializer
                val appContextUseCase = AppConstants.defaults

                RootViewModel(
                    activity,
                    authPublisher,
                    context,
                    marker,
                    logoutUseCase,
                    removeUserInfoUseCase,
                    checkAuthUseCase,
                    observeAdultRequestUseCase,
                    saveUserInfoUseCase,
                    screenProvider,
                    commandAvailability,
                    ageConfirmationUseCase,
                    observeProductUseCase,
                    observeBarcodeUseCase,
                    sapPushUseCase,
                    featureToggleUseCase,
                    supportChatUseCase,
                    pushRefreshUseCase,
                    tokenUpdateUseCase,
                    splashConfigUseCase
                )
            }
        }
    }
}
