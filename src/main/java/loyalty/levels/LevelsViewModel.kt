/*
 * Loads the loyalty levels and each level's privileges, and publishes the screen's state through a
 * reducer store. On creation, and again on each retry, load dispatches a loading state, syncs the
 * levels, reads them once and waits for the privileges. It then keeps both lists and the selected
 * header in fields, which showSelected turns into a data or empty state. Taps and settles from the
 * level bar change the selection. Listener, lifecycle and effect calls are passed on to the store
 * and the effect router.
 */
package loyalty.levels

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bravelin.ScreenEvent
import app.events2.Action2
import app.events2.EventHandler
import app.loyalty.level.LoyaltyLevel
import app.loyalty.level.LoyaltyStatus
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.model2.FriendshipScreenArguments
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation5.ActionFirst
import app.product.effects.ProductEffectRouter
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import helpers.NavigationHelper
import io.reactivex.rxjava3.core.Single
import levelcard.LevelCardUiModel
import levelcard.OnCardClicked
import levelcard.OnLevelSelected
import loyalty.LoyaltyRepository
import points.LoyaltyLevelToLevelCardUiModelMapper
import privilege.PrivilegeParams
import privilegemapper.PrivilegesUiMapper
import privileges.LevelPrivileges
import ru.av.vkusomania.R

/**
 * The loyalty levels and their privileges: the levels from the server (synced, then read from the loyalty repository),
 * each level's privileges; the level of [arguments] (else the user's current one) is selected first, and a level the
 * bar settles on or that is tapped shows its privileges.
 */
class LevelsViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: FriendshipScreenArguments,
    val navController: Marker,
    val observeLoyaltyLevelsUseCase: ObserveLoyaltyLevelsUseCase,
    val privilegesUseCase: PrivilegeParams,
    val levelsMapper: LoyaltyLevelToLevelCardUiModelMapper,
    val privilegesMapper: PrivilegesUiMapper,
) : BaseViewModel(), EventHandler, LifecycleHolder<FriendshipResult>, Registrar<Effect> {

    /**
     * Starts as loading with no levels, the default colour and index -1 (nothing selected) until
     * load dispatches its own state.
     */
    val store = ReducerStore<FriendshipResult>(LoadingState(DEFAULT_THEME_COLOR, emptyList(), -1))

    val effects = ProductEffectRouter()

    /**
     * The fields shared by load, showSelected and select; a level is matched to the selection by
     * its header.
     */
    private var levels: List<LoyaltyLevel> = emptyList()
    private var privileges: List<LevelPrivileges> = emptyList()
    private var selectedLevel: String = arguments.selectedLevelHeader

    init {
        // Runs at creation, so the screen has a loading state before any action arrives.
        load()
    }

    fun load() {
        // On a retry this keeps the levels loaded before and their selected index; on the first
        // load it is an empty list, index -1 and the default colour.
        store.dispatchState(LoadingState(themeColor(), levels.map(levelsMapper::toUiModel), levels.indexOfFirst { it.header == selectedLevel }))
        // The sync is reached through the use case's source, cast to the loyalty repository.
        val repository = observeLoyaltyLevelsUseCase.loyaltySource as LoyaltyRepository
        // The sync completes first; then only the first emission of the levels is taken, so the
        // chain ends as a Single.
        val loadedLevels = repository.syncLoyaltyLevels().andThen(observeLoyaltyLevelsUseCase().firstOrError())
        // Both sources must succeed; a null box becomes an empty list.
        val loaded = Single.zip(loadedLevels, privilegesUseCase.privilegeRepository.getLevelPrivileges()) { box, levelPrivileges ->
            box.value.orEmpty() to levelPrivileges
        }
        addAction(
            NavigationHelper.applySchedulers(loaded).subscribe(
                { (loadedLevels, levelPrivileges) ->
                    levels = loadedLevels
                    privileges = levelPrivileges
                    // A selection still among the levels is kept. Otherwise the CURRENT level is
                    // taken, else the first, else an empty header. Example: header "Gold" with
                    // levels [Silver (CURRENT), Bronze] selects Silver.
                    if (levels.none { it.header == selectedLevel }) {
                        selectedLevel = (levels.firstOrNull { it.status == LoyaltyStatus.CURRENT } ?: levels.firstOrNull())?.header.orEmpty()
                    }
                    showSelected()
                },
                {
                    // A failure of the sync, the level read or the privileges shows this stub; its
                    // button sends a ScreenEvent, which calls load again.
                    store.dispatchState(ErrorState(R.string.error_title, R.string.error_unexpected_description, R.string.retry, R.drawable.ic_24_info))
                },
            ),
        )
    }

    /** The levels with the selected one's privileges, its cards in the level's colour. */
    private fun showSelected() {
        // After load this is -1 only when no level carries the selected header, as with an empty
        // list.
        val index = levels.indexOfFirst { it.header == selectedLevel }
        if (index < 0) {
            store.dispatchState(EmptyState(themeColor()))
            return
        }
        val level = levels[index]
        // Privileges are matched by level name; with no match the levels still show, with an empty
        // privilege list.
        val levelPrivileges = privileges.firstOrNull { it.levelName == selectedLevel }
        store.dispatchState(
            DataState(
                levels.map(levelsMapper::toUiModel),
                index,
                levelPrivileges?.let { privilegesMapper.map(it, level.backgroundColorInt) }.orEmpty(),
                themeColor(),
            ),
        )
    }

    /** The user's theme: the current level's colour. */
    private fun themeColor(): Int =
        levels.firstOrNull { it.status == LoyaltyStatus.CURRENT }?.backgroundColorInt ?: DEFAULT_THEME_COLOR

    private fun select(level: LevelCardUiModel) {
        // Choosing the level already selected dispatches nothing, so repeated settles on one level
        // do not redraw.
        if (level.header == selectedLevel) return
        selectedLevel = level.header
        showSelected()
    }

    /**
     * An action of any other kind falls through the when and does nothing.
     */
    override fun handle(action: Action2) {
        when (action) {
            is LevelProgressBarActionWrapper -> when (val levelAction = action.action) {
                is OnLevelSelected -> select(levelAction.uiModel)
                is OnCardClicked -> select(levelAction.uiModel)
            }
            // The error stub's button.
            is ScreenEvent -> load()
            // The bar's back button.
            ActionFirst -> NavigationHelper.navigateBack(navController)
        }
    }

    /**
     * The listener and lifecycle calls go to the store, and the effect calls below go to the
     * router.
     */
    override fun addListener(reducer: (FriendshipResult) -> FriendshipResult) = store.addListener(reducer)

    override fun removeListener(block: (FriendshipResult) -> Unit) = store.removeListener(block)

    override fun getLifecycle(): LiveData<FriendshipResult> = store.getLifecycle()

    override fun register(effect: Effect) = effects.register(effect)

    override fun getComponent(): EffectFlow = effects.getComponent()

    private companion object {
        /** The app's accent green, while no current level is known. */
        const val DEFAULT_THEME_COLOR = -15577297
    }
}
