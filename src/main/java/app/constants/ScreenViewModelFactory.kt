/*
 * Creates, through the saved-state factory base, the view model of one of six screens: category
 * list, family invitation, punch list, punch replacement, web view and roulette game. Each public
 * constructor takes its screen's fragment as the saved-state owner, fixes screenId, and stores
 * that screen's dependencies in eight untyped slots in a constructor-specific order. create later
 * switches on screenId, casts the slots back to the types that constructor took, and adds the
 * SavedStateHandle. The slot order in a constructor and the casts in its create branch must be
 * changed together, because only those casts tie them.
 */
package app.constants

import analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.webkit.CookieManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import cart.CartRepository
import cartupdate.UpdateCartUseCase
import app.product.wiring.DataRepositories
import app.categorylist.CategoryListScreenArguments
import promo.PromoCategoryMappers
import app.category2.CategoryListViewModel
import config.AppConfigProvider
import app.delivery.DeliveryTypeInfoProvider
import app.effects2.ErrorHandler
import family.AcceptInvitationUseCase
import family.DeclineInvitationUseCase
import family.GetFamilyUseCase
import invitationargs.InvitationArguments
import invitations.InvitationViewModel
import loyalty.levels2.LoyaltyLevelMapper
import app.settings3.Marker
import products.ProductsRepository
import punch.arguments.PunchListArguments
import punch.arguments.PunchReplacementArguments
import zallavex.PunchCardsRepository
import app.mapping3.PunchViewModel
import punchreplacement.PunchReplacementViewModel
import roulette.GetRouletteGameUseCase
import roulette.PlayRouletteUseCase
import rouletteargs.RouletteGameArguments
import app.game.state.RouletteViewModel
import ru.av.feature.catalog.screens.categorylist.view.CategoryListFragment
import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import ru.av.feature.webview.screens.webview.view.WebViewFragment
import ru.av.roulette.screens.game.view.RouletteGameFragment
import app.screen.provider.ScreenProvider
import session.SessionRepository
import sound.SoundPlayer
import text.StringsProvider
import profile4.SettingsHolder
import webview.WebViewHeadersProvider
import webview.WebViewJsInterface
import webview.WebViewUrlProvider
import webview.WebViewViewModel
import app.webview.WebViewScreenArguments

/**
 * Creates the ViewModel of one of several screens.
 * [screenId] - selects the screen
 * Other params - dependencies for that ViewModel
 */
class ScreenViewModelFactory private constructor(
    owner: SavedStateRegistryOwner,
    val screenId: Int,
    val dependency1: Any,
    val dependency2: Any,
    val dependency3: Any,
    val dependency4: Any,
    val dependency5: Any,
    val dependency6: Any,
    val dependency7: Any,
    val dependency8: Any
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * Screen 0: the category list's eight dependencies go into slots 1 to 8 in parameter order,
     * and create branch 0 reads them back in the same order.
     */
    constructor(
        fragment: CategoryListFragment,
        categoriesUseCase: DataRepositories,
        observeUserAdultUseCase: SettingsHolder,
        categoryBlocksMapper: PromoCategoryMappers,
        observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
        navController: Marker,
        screenProvider: ScreenProvider,
        getUserThemeUseCase: LoyaltyLevelMapper,
        categoryListScreenArguments: CategoryListScreenArguments
    ) : this(
        fragment,
        0,
        categoriesUseCase,
        observeUserAdultUseCase,
        categoryBlocksMapper,
        observeSelectedDeliveryTypeUseCase,
        navController,
        screenProvider,
        getUserThemeUseCase,
        categoryListScreenArguments
    )

    /**
     * Screen 1: the slots are filled out of parameter order. navController goes to slot 5 and
     * screenProvider to slot 6, the places they hold for every screen except the web view.
     * getFamilyUseCase moves to slot 1 and declineInvitationUseCase to slot 7.
     */
    constructor(
        fragment: InvitationFragment,
        navController: Marker,
        screenProvider: ScreenProvider,
        getFamilyUseCase: GetFamilyUseCase,
        invitationArguments: InvitationArguments,
        stringsProvider: StringsProvider,
        acceptInvitationUseCase: AcceptInvitationUseCase,
        declineInvitationUseCase: DeclineInvitationUseCase,
        errorHandler: ErrorHandler
    ) : this(
        fragment,
        1,
        getFamilyUseCase,
        invitationArguments,
        stringsProvider,
        acceptInvitationUseCase,
        navController,
        screenProvider,
        declineInvitationUseCase,
        errorHandler
    )

    /**
     * Screen 2: context, repository, tracker and arguments fill slots 1 to 4, and navController
     * and screenProvider take slots 5 and 6. The theme use case goes to slot 7 and the error
     * handler to slot 8.
     */
    constructor(
        fragment: PunchListFragment,
        context: Context,
        navController: Marker,
        screenProvider: ScreenProvider,
        punchCardsRepository: PunchCardsRepository,
        analyticsTracker: AnalyticsTracker,
        punchListArguments: PunchListArguments,
        errorHandler: ErrorHandler,
        getUserThemeUseCase: LoyaltyLevelMapper
    ) : this(
        fragment,
        2,
        context,
        punchCardsRepository,
        analyticsTracker,
        punchListArguments,
        navController,
        screenProvider,
        getUserThemeUseCase,
        errorHandler
    )

    /**
     * Screen 3: errorHandler is stored in slot 4 and navController in slot 5. So branch 3 of
     * create reads dependency4 as the ErrorHandler, although it is the sixth parameter here.
     */
    constructor(
        fragment: PunchReplacementFragment,
        punchReplacementArguments: PunchReplacementArguments,
        punchCardsRepository: PunchCardsRepository,
        productsRepository: ProductsRepository,
        navController: Marker,
        errorHandler: ErrorHandler,
        cartRepository: CartRepository,
        updateCartUseCase: UpdateCartUseCase,
        screenProvider: ScreenProvider
    ) : this(
        fragment,
        3,
        punchReplacementArguments,
        punchCardsRepository,
        productsRepository,
        errorHandler,
        navController,
        screenProvider,
        cartRepository,
        updateCartUseCase
    )

    /**
     * Screen 4 is the only screen with no Marker or ScreenProvider, so slots 5 and 6 hold the
     * session repository and the JavaScript interface. appConfigProvider goes last, to slot 8,
     * after the theme use case.
     */
    constructor(
        fragment: WebViewFragment,
        webViewScreenArguments: WebViewScreenArguments,
        cookieManager: CookieManager,
        webViewUrlProvider: WebViewUrlProvider,
        webViewHeadersProvider: WebViewHeadersProvider,
        sessionRepository: SessionRepository,
        webViewJsInterface: WebViewJsInterface,
        appConfigProvider: AppConfigProvider,
        getUserThemeUseCase: LoyaltyLevelMapper
    ) : this(
        fragment,
        4,
        webViewScreenArguments,
        cookieManager,
        webViewUrlProvider,
        webViewHeadersProvider,
        sessionRepository,
        webViewJsInterface,
        getUserThemeUseCase,
        appConfigProvider
    )

    /**
     * Screen 5: navController and screenProvider take slots 5 and 6, soundPlayer slot 7 and
     * errorHandler slot 8. create reaches this screen through its else branch.
     */
    constructor(
        fragment: RouletteGameFragment,
        resources: Resources,
        rouletteGameArguments: RouletteGameArguments,
        getRouletteGameUseCase: GetRouletteGameUseCase,
        playRouletteUseCase: PlayRouletteUseCase,
        soundPlayer: SoundPlayer,
        errorHandler: ErrorHandler,
        screenProvider: ScreenProvider,
        navController: Marker
    ) : this(
        fragment,
        5,
        resources,
        rouletteGameArguments,
        getRouletteGameUseCase,
        playRouletteUseCase,
        navController,
        screenProvider,
        soundPlayer,
        errorHandler
    )

    /**
     * key and modelClass are not consulted: screenId alone picks the view model, and the result is
     * cast to T without checking. The caller must therefore request the view model class that
     * matches the constructor used.
     */
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The primary constructor is private and each secondary constructor passes a fixed id from
        // 0 to 5. So screenId is always in that range, and the else branch serves only id 5.
        return when (screenId) {
            0 -> {
                CategoryListViewModel(
                    handle, dependency1 as DataRepositories,
                    dependency2 as SettingsHolder,
                    dependency3 as PromoCategoryMappers,
                    dependency4 as DeliveryTypeInfoProvider,
                    dependency5 as Marker,
                    dependency6 as ScreenProvider,
                    dependency7 as LoyaltyLevelMapper,
                    dependency8 as CategoryListScreenArguments
                )
            }
            // Example: for an invitation built as (fragment, nav, screens, family, args, strings,
            // accept, decline, errors), dependency1 is family and dependency5 is nav. Here the
            // values are put back into the view model's own argument order.
            1 -> {
                InvitationViewModel(
                    handle,
                    dependency5 as Marker,
                    dependency6 as ScreenProvider,
                    dependency1 as GetFamilyUseCase,
                    dependency2 as InvitationArguments,
                    dependency3 as StringsProvider,
                    dependency4 as AcceptInvitationUseCase,
                    dependency7 as DeclineInvitationUseCase,
                    dependency8 as ErrorHandler
                )
            }
            2 -> {
                PunchViewModel(
                    handle,
                    dependency1 as Context,
                    dependency5 as Marker,
                    dependency6 as ScreenProvider,
                    dependency2 as PunchCardsRepository,
                    dependency3 as AnalyticsTracker,
                    dependency4 as PunchListArguments,
                    dependency8 as ErrorHandler,
                    dependency7 as LoyaltyLevelMapper
                )
            }
            // Reads slot 4 as the ErrorHandler and slot 5 as the Marker, mirroring the swap made
            // by the punch replacement constructor.
            3 -> {
                PunchReplacementViewModel(
                    handle, dependency1 as PunchReplacementArguments, dependency2 as PunchCardsRepository,
                    dependency3 as ProductsRepository, dependency5 as Marker,
                    dependency4 as ErrorHandler, dependency7 as CartRepository,
                    dependency8 as UpdateCartUseCase, dependency6 as ScreenProvider
                )
            }
            // Slot 8 is passed before slot 7, so the app config provider precedes the theme use
            // case in this call.
            4 -> {
                WebViewViewModel(
                    handle, dependency1 as WebViewScreenArguments,
                    dependency2 as CookieManager, dependency3 as WebViewUrlProvider,
                    dependency4 as WebViewHeadersProvider, dependency5 as SessionRepository,
                    dependency6 as WebViewJsInterface, dependency8 as AppConfigProvider, dependency7 as LoyaltyLevelMapper
                )
            }
            else -> {
                // Marker and ScreenProvider come last for the roulette view model, after the sound
                // player and the error handler.
                RouletteViewModel(
                    handle, dependency1 as Resources,
                    dependency2 as RouletteGameArguments, dependency3 as GetRouletteGameUseCase,
                    dependency4 as PlayRouletteUseCase, dependency7 as SoundPlayer,
                    dependency8 as ErrorHandler, dependency6 as ScreenProvider,
                    dependency5 as Marker
                )
            }
        } as T
    }
}
