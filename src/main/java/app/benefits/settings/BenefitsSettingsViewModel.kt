/*
 * Drives the benefits settings list for one category type. Init builds a skeleton state, wraps it
 * in a ReducerStore and loads the confirmed family members, whose mapped state is dispatched to
 * the store. A change to a family member's check, or unchecking the take-myself row, turns the
 * state into an update or clear request sent through send(). While a request runs the rows show
 * loading. Success reloads the members, and failure restores the state the request was built from.
 */
package app.benefits.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.category.BenefitsCategoryType
import app.effects2.ErrorHandler
import events.EventHandler
import app.benefits.settings.BenefitsStateMapper as ResultMapper
import app.nav.BaseViewModel
import app.store3.LifecycleHolder
import app.store3.ReducerStore


import family.BonusRepository
import family.ConfirmedFamilyMembersUseCase
import family.FamilyBonusRepository

import model.listitem.FamilyMemberItem
import model.listitem.FooterItem
import model.listitem.Header as HeaderItem
import model.listitem.TakeMySelf as TakeMySelfItem

import ru.av.vkusomania.R

import helpers.NavigationHelper

class BenefitsSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: BenefitsCategoryScreenArguments,
    private val stateMapper: ResultMapper,
    private val getConfirmedFamilyMembersUseCase: ConfirmedFamilyMembersUseCase,
    private val updateFamilyMemberBonusPermission: BonusRepository,
    private val clearFamilyMemberBonusPermissionsUseCase: FamilyBonusRepository,
    private val bonusesMapper: Any?,
    val errorHandler: ErrorHandler
) : BaseViewModel(), EventHandler<CheckChangedAction>, LifecycleHolder<BenefitsCategoryState> {

    /**
     * Owns the current state; the consumers read and write it through owner.store and setState.
     */
    val store: ReducerStore<BenefitsCategoryState>

    init {
        // Placeholder rows shown until the members load: a category header and two footers, with a
        // take-myself row first for CakeGarnish.
        val initialState = BenefitsCategoryState(
            content = when (arguments.type) {
                BenefitsCategoryType.Subscriptions -> listOf(
                    HeaderItem(R.string.benefits_settings_subscriptions_header),
                    FooterItem,
                    FooterItem,
                )
                BenefitsCategoryType.CakeGarnish -> listOf(
                    TakeMySelfItem(false, true),
                    HeaderItem(R.string.benefits_settings_cake_header),
                    FooterItem,
                    FooterItem,
                )
                BenefitsCategoryType.Bonuses -> listOf(
                    HeaderItem(R.string.benefits_settings_bonuses_header),
                    FooterItem,
                    FooterItem,
                )
            }
        )
        // The store is assigned before loadMembers runs because its consumers dispatch into it.
        store = ReducerStore(initialState)

        loadMembers()
    }

    /**
     * Applies the reducer to the current state through the store.
     */
    override fun addListener(reducer: (BenefitsCategoryState) -> BenefitsCategoryState) = store.addListener(reducer)
    override fun removeListener(block: (BenefitsCategoryState) -> Unit) = store.removeListener(block)

    /**
     * Checking or unchecking a family member sends a permission update built from that member and
     * the state. Unchecking the take-myself row sends a request that clears the permissions.
     * Checking it sends nothing.
     */
    override fun handle(action: CheckChangedAction) {
        when (action) {
            is CheckChangedAction -> when (action.item) {
                is FamilyMemberItem -> {
                    // Kept in a local so the lambda below captures the smart-cast member.
                    val member = action.item
                    // The block receives a state, and that state becomes both the request input
                    // and the snapshot restored on failure.
                    removeListener { state ->
                        addAction(send(updateFamilyMemberBonusPermission(member, state), state))
                    }
                }
                is TakeMySelfItem ->
                    if (!action.item.isChecked) {
                        removeListener { state ->
                            addAction(send(clearFamilyMemberBonusPermissionsUseCase(state), state))
                        }
                    }
                else -> {}
            }
        }
    }

    /**
     * Fetches the confirmed members and maps them with the category type. Consumer kind 1
     * dispatches the result. Kind 2 shows the error and offers this same load as a retry.
     */
    fun loadMembers() {
        addAction(
            NavigationHelper.applySchedulers(
                getConfirmedFamilyMembersUseCase.repository.getConfirmedFamilyMembers()
                    .map { members -> stateMapper.map(members, arguments.type) }
            ).subscribe(SettingsActionConsumer(this, 1), SettingsActionConsumer(this, 2))
        )
    }

    /** The rows load while [change] is sent, then the members load again; a failure puts [state] back. */
    private fun send(change: io.reactivex.rxjava3.core.Completable, state: BenefitsCategoryState) =
        NavigationHelper.applySchedulers(change)
            .doOnSubscribe(SettingsActionConsumer(this, 0))
            .subscribe({ loadMembers() }, { SettingsErrorConsumer(this, state, 0).accept(it); errorHandler.showError(it, null) })

    /** Sets the state that [reducer] makes of the current one. */
    fun setState(reducer: (BenefitsCategoryState) -> BenefitsCategoryState) = store.addListener(reducer)

    /**
     * Exposes the store's state as LiveData for observers.
     */
    override fun getLifecycle(): LiveData<BenefitsCategoryState> = store.stateHolder.state
}
