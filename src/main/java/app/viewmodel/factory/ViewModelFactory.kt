/*
 * Builds one of several saved-state view models from a kind number and seven untyped slots: five
 * arguments plus slots named navController and screenProvider. The secondary constructors fill the
 * slots, either by position or from typed screen dependencies with a fixed kind. create picks the
 * view model by kind and casts each slot to the type that view model needs. A slot holding the
 * wrong type only shows up as a ClassCastException when create runs. The slot names do not bind
 * their contents, since some kinds read other types from them.
 */
package app.viewmodel.factory

import androidx.appcompat.widget.v_2
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.anniversary.AvAnniversaryFactory
import app.anniversary.AvAnniversaryInteractor
import anniversary.details.AnniversaryDetailsViewModel
import app.model2.AvAnniversaryDetailsScreenArguments
import app.arguments.LevelsScreenArguments
import auth2.ProfileProvider
import app.arguments.StoriesScreenArgumentsHolder
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.screen.BenefitsCategoryViewModel
import app.benefits.settings.BenefitsSettingsMapper
import app.bonusaccount.GetBonusAccountUseCase
import app.bonusinfo.BonusInfoProvider
import app.cardlist.CardTypesListItemsMapper
import app.cardtype.CardTypesViewModel
import app.common.html.HtmlNodeVisitor
import app.config.AppConfigProvider
import app.diff.DiffItem
import processing.delegate.StoriesPagingEventAcceptor
import app.effects2.ErrorHandler
import app.events6.OrdersTabViewModel
import app.familybonus.BonusRepositoryHolder
import app.familybonus.FamilyBonusProvider
import app.familybonus.FamilyBonusRepository
import app.filters.FilterValueMapper
import app.images.ImageLoader
import loyalty.levels.LevelsViewModel
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.main.cards.MainCardPickArguments
import app.maincard.CartBonusViewModelHolder
import app.mapping.ResultMapper
import app.orders.OrdersTabViewModelHolder
import app.orders.events.OrdersTabEventHandler
import app.pager.StoriesViewModel
import privilege.PrivilegeParams
import app.profile.ProfileProviderHolder
import app.providers.CardHolder
import roulette.RouletteDetailsViewModel
import app.roulette.data.ResultMapperHolder
import roulette5.RouletteBetProvider
import roulette5.RouletteInfoProvider
import roulette5.RouletteSpinProvider
import roulette5.RouletteStatusProvider
import app.roulette5.RouletteViewModel
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.stories.StoryRepositoryHolder
import loyalty.levels2.LoyaltyLevelMapper
import app.ui.ItemType
import mapping.ComponentMapper
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import v4.ResourceHolder

// kind selects which view model create() builds from the stored arguments
class ViewModelFactory private constructor(
    fragment: BaseFragment,
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val navController: Any?,
    val screenProvider: Any?
) : AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * The typed navController and screenProvider in the third and fourth places set this overload
     * apart from the next one. Both overloads feed the primary constructor, which takes
     * navController before screenProvider.
     */
    constructor(
        fragment: BaseFragment,
        arg0: Any?,
        navController: Marker,
        screenProvider: ScreenProvider,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        kind: Int
    ) : this(fragment, kind, arg0, arg1, arg2, arg3, arg4, navController, screenProvider)

    /**
     * Here a caller passes the five arguments, then screenProvider, then navController, then kind:
     * the reverse of the slot order in the primary constructor.
     */
    constructor(
        fragment: BaseFragment,
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        screenProvider: Any?,
        navController: Any?,
        kind: Int
    ) : this(fragment, kind, arg0, arg1, arg2, arg3, arg4, navController, screenProvider)

    /**
     * Fixes kind 1 and puts arguments, cardHolder, appConfigProvider, ordersTabViewModelHolder and
     * errorHandler in arg0 to arg4, the same order in which kind 1 casts them back in create.
     */
    constructor(
        fragment: MainCardPickFragment,
        arguments: MainCardPickArguments,
        cardHolder: CardHolder,
        appConfigProvider: AppConfigProvider,
        navController: Marker,
        screenProvider: ScreenProvider,
        ordersTabViewModelHolder: OrdersTabViewModelHolder,
        errorHandler: ErrorHandler
    ) : this(
        fragment,
        1,
        arguments,
        cardHolder,
        appConfigProvider,
        ordersTabViewModelHolder,
        errorHandler,
        navController,
        screenProvider
    )

    /**
     * Fixes kind 6. The paging event acceptor goes into the screenProvider slot, which kind 6
     * reads back as StoriesPagingEventAcceptor.
     */
    constructor(
        fragment: StoriesFragment,
        navController: Marker,
        storiesArguments: StoriesScreenArgumentsHolder,
        storyRepositoryHolder: StoryRepositoryHolder,
        componentMapper: ComponentMapper,
        errorHandler: ErrorHandler,
        diffItem: DiffItem,
        pagingEventAcceptor: StoriesPagingEventAcceptor
    ) : this(
        fragment,
        6,
        storiesArguments,
        storyRepositoryHolder,
        componentMapper,
        errorHandler,
        diffItem,
        navController,
        pagingEventAcceptor
    )

    /**
     * key and modelClass are not consulted: kind alone picks the view model, so a mismatch between
     * the requested class and the kind is not caught here. For example,
     * AnniversaryDetailsViewModelProvider passes kind 0 and gets AnniversaryDetailsViewModel. The
     * SavedStateHandle goes first in every branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = when(kind) {
        // Kind 0 is the one AnniversaryDetailsViewModelProvider requests, with named slots used as
        // their names say.
        0 -> AnniversaryDetailsViewModel(
            handle,
            arg0 as AvAnniversaryDetailsScreenArguments,
            arg1 as AvAnniversaryInteractor,
            arg2 as AvAnniversaryFactory,
            arg3 as LoyaltyLevelMapper,
            arg4 as ResourceHolder,
            screenProvider as ScreenProvider,
            navController as Marker
        )
        // Kind 1 matches the slot order of the MainCardPickFragment constructor.
        1 -> CartBonusViewModelHolder(
            handle,
            arg0 as MainCardPickArguments,
            arg1 as CardHolder,
            arg2 as AppConfigProvider,
            navController as Marker,
            screenProvider as ScreenProvider,
            arg3 as OrdersTabViewModelHolder,
            arg4 as ErrorHandler
        )
        // Kind 2 is reachable only through the positional overloads, since no typed constructor
        // fixes it.
        2 -> CardTypesViewModel(
            handle,
            arg0 as BonusInfoProvider,
            navController as Marker,
            screenProvider as ScreenProvider,
            arg1 as CardTypesListItemsMapper,
            arg2 as ErrorHandler,
            arg3 as LoyaltyLevelMapper,
            arg4 as GetBonusAccountUseCase
        )
        // Kind 3 reads the navController slot as ErrorHandler and the screenProvider slot as
        // FilterValueMapper, so whoever fills the slots must put those types there.
        3 -> BenefitsCategoryViewModel(
            handle,
            arg0 as BenefitsCategoryScreenArguments,
            arg1 as ResultMapper,
            arg2 as FamilyBonusProvider,
            arg3 as BonusRepositoryHolder,
            arg4 as FamilyBonusRepository,
            screenProvider as FilterValueMapper,
            navController as ErrorHandler
        )
        // Kind 4 is reachable only through the positional overloads and reads Marker and
        // ScreenProvider from the named slots.
        4 -> LevelsViewModel(
            handle,
            arg0 as LevelsScreenArguments,
            navController as Marker,
            screenProvider as ScreenProvider,
            arg1 as ObserveLoyaltyLevelsUseCase,
            arg2 as PrivilegeParams,
            arg3 as BenefitsSettingsMapper,
            arg4 as HtmlNodeVisitor
        )
        // Kind 5 also reads Marker and ScreenProvider from the named slots, while its own objects
        // fill arg0 to arg4.
        5 -> OrdersTabViewModel(
            handle,
            arg0 as ItemType,
            navController as Marker,
            screenProvider as ScreenProvider,
            arg1 as HtmlNodeVisitor,
            arg2 as v_2,
            arg3 as ResultMapper,
            arg4 as OrdersTabEventHandler
        )
        // Kind 6 matches the StoriesFragment constructor, and the navController slot is passed
        // here ahead of arg0.
        6 -> StoriesViewModel(
            handle,
            navController as Marker,
            arg0 as StoriesScreenArgumentsHolder,
            arg1 as StoryRepositoryHolder,
            arg2 as ComponentMapper,
            arg3 as ErrorHandler,
            arg4 as DiffItem,
            screenProvider as StoriesPagingEventAcceptor
        )
        // Kind 7 reads its screenProvider slot as RouletteStatusProvider. Any kind of 8 or more,
        // and any negative kind, falls to the else branch and builds RouletteDetailsViewModel.
        7 -> RouletteViewModel(
            handle,
            arg0 as RouletteBetProvider,
            arg1 as ImageLoader,
            arg2 as ProfileProvider,
            arg3 as RouletteInfoProvider,
            arg4 as RouletteSpinProvider,
            screenProvider as RouletteStatusProvider,
            navController as Marker
        )
        else -> RouletteDetailsViewModel(
            handle,
            arg0 as ProfileProvider,
            arg1 as ResultMapperHolder,
            arg2 as ProfileProviderHolder,
            arg3 as ResultMapper,
            arg4 as ErrorHandler,
            screenProvider as ScreenProvider,
            navController as Marker
        )
    } as T
}
