package app.benefits.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2

import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.category.BenefitsCategoryType
import app.effects2.ErrorHandler
import events.EventHandler
import app.mapping.ResultMapper
import app.nav.BaseViewModel
import app.store3.LifecycleHolder
import app.store3.ReducerStore

import io.reactivex.rxjava3.internal.functions.Functions

import bonuses.FilterValueMapper

import family.BonusRepository
import family.ConfirmedFamilyMembersUseCase
import family.FamilyBonusRepository

import model.listitem.FamilyMemberItem
import model.listitem.FooterItem
import model.listitem.Header as HeaderItem
import model.listitem.TakeMySelf as TakeMySelfItem

import ru.av.vkusomania.R

import app.rx.applySchedulers

/**
 * Drives the benefits settings screen: builds a placeholder list for the category, loads confirmed
 * family members, and sends permission changes when items are toggled.
 */
class BenefitsSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: BenefitsCategoryScreenArguments,
    private val stateMapper: ResultMapper,
    private val getConfirmedFamilyMembersUseCase: ConfirmedFamilyMembersUseCase,
    private val updateFamilyMemberBonusPermission: BonusRepository,
    private val clearFamilyMemberBonusPermissionsUseCase: FamilyBonusRepository,
    private val bonusesMapper: FilterValueMapper,
    val errorHandler: ErrorHandler
) : BaseViewModel(), EventHandler<CheckChangedAction>, LifecycleHolder<BenefitsCategoryState> {

    val store: ReducerStore<BenefitsCategoryState>

    init {
        val initialState = BenefitsCategoryState(
            content = when (arguments.type) {
                BenefitsCategoryType.Subscriptions -> listOf(
                    HeaderItem(R.string.benefits_settings_subscriptions_header),
                    FooterItem,
                    FooterItem,
                )
                // Only the cake category starts with the take-myself row, placed before the
                // header.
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
        store = ReducerStore(initialState)

        // Runs after store is assigned, because the load's success consumer writes into store.
        loadMembers()
    }

    override fun addListener(reducer: BenefitsCategoryState.() -> BenefitsCategoryState) = store.addListener(reducer)
    override fun removeListener(block: (BenefitsCategoryState) -> Unit) = store.removeListener(block)

    override fun handle(action: CheckChangedAction) {
        when (action) {
            is CheckChangedAction -> when (action.item) {
                is FamilyMemberItem -> {
                    val member = action.item.member
                    removeListener { state ->
                        addAction(updateFamilyMemberBonusPermission(member, state))
                    }
                }
                is TakeMySelfItem ->
                    if (!action.item.isChecked) {
                        removeListener { state ->
                            addAction(clearFamilyMemberBonusPermissionsUseCase(state))
                        }
                    }
                else -> {}
            }
        }
    }

    /**
     * Public so the error handler can offer it as a retry; a successful load replaces the whole
     * state with the mapped members, and failures go to errorHandler.
     */
    fun loadMembers() {
        addAction(
            getConfirmedFamilyMembersUseCase.repository.getConfirmedFamilyMembers()
                .map { response -> response.members }
                .map { members -> stateMapper.map(members, arguments.type) }
                .applySchedulers()
                .O(SettingsActionConsumer(this, 1), SettingsActionConsumer(this, 2), Functions.EMPTY_ACTION)
        )
    }

    override fun getLifecycle(): LiveData<BenefitsCategoryState> = store.stateHolder.state
}
