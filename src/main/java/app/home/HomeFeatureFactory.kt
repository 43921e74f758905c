/*
 * Builds one of three objects from eleven provider slots, with kind fixed at construction deciding
 * which one get returns: a HomeFeedRepository for 0, an AddressEditViewModel for 1 and a
 * TransactionsHistoryViewModel for any other value. Each slot is read with get and cast to the
 * type the chosen branch expects, so what a slot must hold depends on kind, and the caller has to
 * fill the slots in the matching order. Every call to get reads all eleven slots again and
 * constructs a new object; nothing is cached between calls.
 */
package app.home

import android.content.Context
import app.address.edit.AddressEditScreenArguments
import app.address.edit.mapping.UserAddressMapper
import app.address.edit.mapping.UserAddressModifier
import app.address.edit.validation.AddressValidationStrategy
import app.address.edit.viewmodel.AddressEditViewModel
import app.address.update.UpdateUserAddressUseCase
import app.address.usecase.DeliveryAddressUseCase
import app.address.usecase.GetSavedAddressUseCase
import app.bonus5.BonusHistoryRepositoryHolder
import app.bonus5.BonusHistoryRepositoryWrapper
import app.bonus5.TransactionsHistoryArgs
import app.counter.HomeFeedSource
import app.delivery.DeliveryTypeRepository
import app.effects2.ErrorHandler
import events.EventSubjectHolder
import app.featuretoggle.IsFeatureToggleEnabledUseCase
import app.format.DateMapper
import app.format.TransactionGroupMapper
import app.history.TransactionsHistoryViewModel
import app.navigation.NavigationController
import app.navigation.router.Router
import app.product8.ProductsSource
import app.profile.ProfileRepository
import app.settings9.AdultSettingsRepository
import talnodex.WidgetMappers
import productmapping.HomeFeedWidgetNetworkMapper
import productmapping.ProductShortMapper
import productmapping.TagDeliveryTypeMapper
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import java.text.DateFormat

// kind selects which object is built from the providers
class HomeFeatureFactory(
    val firstProvider: bi.a_2<*>,
    val secondProvider: bi.a_2<*>,
    val thirdProvider: bi.a_2<*>,
    val fourthProvider: bi.a_2<*>,
    val fifthProvider: bi.a_2<*>,
    val sixthProvider: bi.a_2<*>,
    val seventhProvider: bi.a_2<*>,
    eighthProvider: uf.d_2<*>,
    val ninthProvider: bi.a_2<*>,
    val tenthProvider: bi.a_2<*>,
    val eleventhProvider: bi.a_2<*>,
    val kind: Int
) : uf.d_2<Any> {

    /**
     * The constructor parameter of this name is declared as uf.d_2<*> and is not a property
     * itself. This property is what all three branches of get read, in the same way as the other
     * ten bi.a_2<*> slots.
     */
    val eighthProvider: bi.a_2<*> = eighthProvider

    /**
     * No branch checks types before casting. A slot holding the wrong type fails with
     * ClassCastException only when get is called, not when the factory is created.
     */
    override fun get(): Any =
        when (kind) {
            // Slots map one to one onto HomeFeedRepository's parameters: the first slot becomes
            // feedSource and the eleventh becomes userProfileRepository. The seventh value is
            // passed in even though HomeFeedRepository does not keep it as a property.
            0 -> {
                val feedSource = firstProvider.get() as HomeFeedSource
                val productsSource = secondProvider.get() as ProductsSource
                val isUserAdultSource = thirdProvider.get() as AdultSettingsRepository
                val productMapper = fourthProvider.get() as ProductShortMapper
                val homeFeedWidgetMapper = fifthProvider.get() as WidgetMappers
                val homeFeedWidgetNetworkMapper = sixthProvider.get() as HomeFeedWidgetNetworkMapper
                val deliveryDescriptionNetworkMapper = seventhProvider.get() as TagDeliveryTypeMapper
                val homeWidgetToProductIdsMapper = eighthProvider.get() as LinkedProductsUiModel
                val reloadMainFeedEventSource = ninthProvider.get() as EventSubjectHolder
                val deliveryTypeRepository = tenthProvider.get() as DeliveryTypeRepository
                val userProfileRepository = eleventhProvider.get() as ProfileRepository
                HomeFeedRepository(
                    feedSource,
                    productsSource,
                    isUserAdultSource,
                    productMapper,
                    homeFeedWidgetMapper,
                    homeFeedWidgetNetworkMapper,
                    deliveryDescriptionNetworkMapper,
                    homeWidgetToProductIdsMapper,
                    reloadMainFeedEventSource,
                    deliveryTypeRepository,
                    userProfileRepository
                )
            }

            // Kind 1 expects the first slot to hold an AddressEditFragment, alongside its
            // navigation controller, error handler and screen arguments.
            1 -> {
                val fragment = firstProvider.get() as AddressEditFragment
                val navController = secondProvider.get() as NavigationController
                val errorHandler = thirdProvider.get() as ErrorHandler
                val arguments = fourthProvider.get() as AddressEditScreenArguments
                val getSavedAddressUseCase = fifthProvider.get() as GetSavedAddressUseCase
                val userAddressToAddressEditFragmentStateMapper = sixthProvider.get() as UserAddressMapper
                val addressEditValidationStrategy = seventhProvider.get() as AddressValidationStrategy
                val userAddressModifier = eighthProvider.get() as UserAddressModifier
                val updateUserAddressUseCase = ninthProvider.get() as UpdateUserAddressUseCase
                val getSavedDeliveryAddressUseCase = tenthProvider.get() as DeliveryAddressUseCase
                val isFeatureToggleEnabledUseCase = eleventhProvider.get() as IsFeatureToggleEnabledUseCase
                // Argument order here differs from slot order. The tenth slot's
                // DeliveryAddressUseCase goes in sixth position, and the values from the sixth to
                // ninth slots each move one place later. For example, the mapper from the sixth
                // slot is passed seventh.
                AddressEditViewModel(
                    fragment,
                    navController,
                    errorHandler,
                    arguments,
                    getSavedAddressUseCase,
                    getSavedDeliveryAddressUseCase,
                    userAddressToAddressEditFragmentStateMapper,
                    addressEditValidationStrategy,
                    userAddressModifier,
                    updateUserAddressUseCase,
                    isFeatureToggleEnabledUseCase
                )
            }

            else -> {
                // Any kind other than 0 or 1, including negative values, ends up here. The slots
                // again map in order onto the view model's parameters.
                val navController = firstProvider.get() as NavigationController
                val router = secondProvider.get() as Router
                val errorHandler = thirdProvider.get() as ErrorHandler
                val repositoryHolder = fourthProvider.get() as BonusHistoryRepositoryHolder
                val repositoryWrapper = fifthProvider.get() as BonusHistoryRepositoryWrapper
                val args = sixthProvider.get() as TransactionsHistoryArgs
                val transactionGroupMapper = seventhProvider.get() as TransactionGroupMapper
                val dateMapper = eighthProvider.get() as DateMapper
                val format = ninthProvider.get() as DateFormat
                val context = tenthProvider.get() as Context
                // The eleventh slot must yield a boxed Boolean; a null value or any other type
                // fails the cast.
                val flag = eleventhProvider.get() as Boolean
                TransactionsHistoryViewModel(
                    navController,
                    router,
                    errorHandler,
                    repositoryHolder,
                    repositoryWrapper,
                    args,
                    transactionGroupMapper,
                    dateMapper,
                    format,
                    context,
                    flag
                )
            }
        }
}
