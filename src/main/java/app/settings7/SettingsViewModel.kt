/*
 * Backs a settings screen. It builds the list of setting rows from profile, holiday-theme,
 * receipt-copy and bonus-account data, plus an email-status stream, and keeps that list in a
 * reducer store that observers read through LiveData. handle turns user actions into navigation,
 * analytics, effects and subscription updates. Each subscription update marks its row as loading
 * and checked up front, puts the switch back if the update fails, and then reloads the whole list.
 * The receipt switch works in two steps: the requested value is held in receiptChoice until the
 * confirmation sheet answers.
 */
package app.settings7

import androidx.lifecycle.LiveData
import app.events2.Action2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import analytics.Analytics
import analyticsevents.SettingsAnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import app.bonus.GetBonusAccountUseCase
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import updates.CheckedResult
import app.effects2.ErrorHandler
import inputfocus.FocusMappers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.screen.MessageScreenArguments
import navigation.AppNavController as NavController
import profiledomain.GetProfileDataUseCase
import profiledomain.UpdateEmailUseCase
import profiledomain.UpdateMessagingSubscriptionUseCase
import receipt.model.ReceiptStatus
import app.navigation2.RootNavigation
import receiptdomain.GetReceiptCopywritesUseCase
import ru.av.vkusomania.R
import schedulers.withSchedulers
import app.screen.provider.ScreenProvider
import settingsdomain.GetSettingUseCase
import settingsdomain.UpdateSettingUseCase
import app.settings6.BaseSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingItem
import app.settings6.SettingType
import app.settings6.SwitchSettingItemUiModel
import settingsui.SettingsUiModelMapper
import app.style.StyleBuilder
import theme.GetUserThemeUseCase
import usersettings.SubscriptionType
import usersettings.UserSettingType
import app.validation.EmailValidator
import app.nav.BaseViewModel
import java.util.concurrent.TimeUnit

class SettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val screenProvider: ScreenProvider,
    private val navController: NavController,
    private val updateSettingUseCase: UpdateSettingUseCase,
    private val updateEmailUseCase: UpdateEmailUseCase,
    private val getReceiptCopywritesUseCase: GetReceiptCopywritesUseCase,
    private val getSettingUseCase: GetSettingUseCase,
    private val getProfileDataUseCase: GetProfileDataUseCase,
    private val getBonusAccountUseCase: GetBonusAccountUseCase,
    private val updateMessagingSubscriptionUseCase: UpdateMessagingSubscriptionUseCase,
    private val settingsUiModelMapper: SettingsUiModelMapper,
    val errorHandler: ErrorHandler,
    private val emailValidator: EmailValidator,
    getUserThemeUseCase: GetUserThemeUseCase
) : BaseViewModel(), EventHandler,
    Registrar<Effect>,
    LifecycleHolder<SettingsViewState> {

    /**
     * Holds SettingsViewState; every change in this class goes through updateState, which hands
     * the reducer to this store.
     */
    private val store = ReducerStore(SettingsViewState())
    /**
     * Sink for one-off effects; register and sendEffect both end here, and getComponent exposes it
     * to the view.
     */
    private val effects = EffectObserver(1)

    override fun addListener(listener: (SettingsViewState) -> SettingsViewState) = store.addListener(listener)

    override fun removeListener(listener: (SettingsViewState) -> Unit) = store.removeListener(listener)

    override fun getLifecycle(): LiveData<SettingsViewState> = store.getLifecycle()

    override fun register(effect: Effect) = effects.sendEffect(effect)

    override fun getComponent(): EffectFlow = effects

    /** Derives the next state from the current one. */
    fun updateState(reducer: SettingsViewState.() -> SettingsViewState) = store.addListener(reducer)

    /**
     * Narrows register to ThemeAction effects; the receipt confirmation dialog and the snackbar
     * below are sent through it.
     */
    fun sendEffect(effect: ThemeAction) = register(effect)

    /**
     * Raw focus values from InputFocusChanged, before the debounce in init.
     */
    private val inputSubject = PublishSubject.create<Boolean>()
    /**
     * Starts with EmailStatusChangeEvent(null), so combineLatest in loadSettings has a value from
     * it at once and the first list can appear as soon as the bonus account emits.
     */
    val stateSubject = BehaviorSubject.createDefault(EmailStatusChangeEvent(null))

    /**
     * The current settings pipeline, kept so the next loadSettings call can remove it before
     * starting another.
     */
    private var subscription: Disposable? = null

    /** The receipts' switch as asked for, with its row, while its confirmation sheet is open. */
    private var receiptChoice: Pair<Boolean, BaseSettingItemUiModel>? = null

    /**
     * Properties and init blocks run in textual order, so the fields above must stay above this
     * block: loadSettings reads stateSubject and sets subscription, and an initializer below would
     * run later and reset them.
     */
    init {
        loadSettings()

        // debounce passes a value only after 50 ms without a newer one. Example: values at 0 ms
        // and 20 ms yield just the second, at about 70 ms.
        val inputFlowable = inputSubject
            .debounce(50, TimeUnit.MILLISECONDS)

        // Each debounced value is mapped into stateSubject, which makes the combineLatest in
        // loadSettings rebuild the rows.
        addDisposable(
            inputFlowable
                .map(FocusMappers.inputState)
                .subscribe(
                    { inputState -> stateSubject.onNext(inputState) },
                    { error -> error.printStackTrace() }
                )
        )

        // Copies each user theme from the use case into userTheme in the state.
        val themeObservable = getUserThemeUseCase.observe().toObservable()
            .doOnSubscribe { disposable -> compositeDisposable.add(disposable) }
        addDisposable(
            themeObservable
                .withSchedulers()
                .subscribe(
                    { theme -> updateState { copy(userTheme = theme) } },
                    { error -> error.printStackTrace() }
                )
        )
    }

    /**
     * Dispatches on the action's type; any action not listed falls through to the final branch and
     * is ignored.
     */
    override fun handle(action: Action2) {
        when (action) {
            is OnAddCardClick -> {
                Analytics.track(SettingsAnalyticsEvent(3))
                val screen = screenProvider.cardTypesScreen()
                // cardTypesScreen can return null, and then nothing is launched.
                screen?.let { navController.launch(it, RootNavigation(), false) }
            }
            is CardClickEvent -> {
                Analytics.track(SettingsAnalyticsEvent(8))
                val arguments = CardsFragmentArguments(
                    cardsFragmentRoot = CardsFragmentRoot.MAIN,
                    type = action.type
                )
                val screen = screenProvider.cardsScreen(arguments)
                // Opens the cards screen from the main root for the card type that was clicked; a
                // null screen launches nothing.
                screen?.let { navController.launch(it, RootNavigation(), false) }
            }
            is SwitchSettingEvent -> {
                val newStatus = action.isChecked
                when (action.settingType) {
                    SettingType.EMAIL_SWITCH -> {
                        Analytics.track(SettingsAnalyticsEvent(newStatus, 24))
                        // Email and SMS both go through emitUpdate; only the analytics code and
                        // the SubscriptionType differ.
                        emitUpdate(
                            isActive = newStatus,
                            type = SubscriptionType.EMAIL,
                            settingType = action.settingType,
                            settingsItemUiModel = action.settingsItemUiModel
                        )
                    }
                    SettingType.SMS_SWITCH -> {
                        Analytics.track(SettingsAnalyticsEvent(newStatus, 25))
                        emitUpdate(
                            isActive = newStatus,
                            type = SubscriptionType.SMS,
                            settingType = action.settingType,
                            settingsItemUiModel = action.settingsItemUiModel
                        )
                    }
                    SettingType.HOLIDAY_THEME -> {
                        // The holiday theme gets no loading state; a failed update only puts the
                        // switch back to the value it had before the tap.
                        addDisposable(
                            updateSettingUseCase(UserSettingType.HOLIDAY_THEME, newStatus)
                                .withSchedulers()
                                .subscribeBy(
                                    onError = {
                                        emitSubscriptionState(
                                            this,
                                            isActive = !newStatus,
                                            settingType = action.settingType
                                        )
                                    }
                                )
                        )
                    }
                    SettingType.RECEIPT_SUBSCRIPTION -> {
                        // A row that is not a ReceiptSubscriptionSettingItemUiModel is ignored.
                        val settingsUiModel = action.settingsItemUiModel as? ReceiptSubscriptionSettingItemUiModel
                        if (settingsUiModel != null) {
                            // The switch picks the copy to show: switching on looks up the ACCEPT
                            // state, switching off the DECLINE state.
                            val status = if (newStatus) ReceiptStatus.ACCEPT else ReceiptStatus.DECLINE
                            val receiptState = settingsUiModel.receiptCopywrite.states.firstOrNull {
                                it.status == status
                            }
                            // If no state has that status, no sheet opens and no choice is stored,
                            // so the update is never sent.
                            if (receiptState != null) {
                                val confirmation = receiptState.confirmation
                                val receiptConfirmationArgs = MessageScreenArguments(
                                    titleText = confirmation?.header,
                                    descriptionText = confirmation?.text,
                                    positiveText = confirmation?.detailsButton,
                                )
                                // Stored before the effect goes out, so the sheet's answer, which
                                // arrives as MessageActionWrapper, can find the requested value
                                // and row.
                                receiptChoice = newStatus to settingsUiModel
                                sendEffect(ReceiptConfirmationDialogEffect(receiptConfirmationArgs))
                            }
                        }
                    }
                    else -> Unit
                }
            }
            is EmailChangedEvent -> {
                submitEmail(action.email)
            }
            is NavigationSettingClickEvent -> {
                // only the first navigation setting opens its own screen
                if (action.uiModel.settingType.ordinal == 0) {
                    Analytics.track(SettingsAnalyticsEvent(21))
                    register(NoArgThemeAction.OPEN_NOTIFICATION_SETTINGS)
                }
            }
            is InputFocusChanged -> {
                val isInputActive = !action.hasFocus
                // Pushes the value to the debounced stream; the state changes only after the
                // debounce in init.
                inputSubject.onNext(isInputActive)
            }
            is MessageActionWrapper -> {
                if (action.messageAction is CheckedResult) {
                    // Only a CheckedResult clears emailStatus and changes the receipts; any other
                    // answer of the sheet only drops the choice.
                    updateState { copy(emailStatus = null) }
                    // The sheet's yes: the receipts' subscription is changed as the switch asked.
                    receiptChoice?.let { (isActive, row) ->
                        emitUpdate(isActive, SubscriptionType.RECEIPT, SettingType.RECEIPT_SUBSCRIPTION, row)
                    }
                }
                // Cleared after every answer, including a CheckedResult, so a repeated answer
                // cannot send the update twice.
                receiptChoice = null
            }
            is RetryConfirmationSendEvent -> {
                // A retry re-validates the address and repeats the whole update, including the
                // letter's snackbar on success.
                submitEmail(action.email)
            }
            else -> Unit
        }
    }

    /**
     * Sends one subscription change. When the change completes, the handling is left to
     * AcceptSettingLambda.
     */
    fun emitUpdate(
        isActive: Boolean,
        type: SubscriptionType,
        settingType: SettingType,
        settingsItemUiModel: SettingItem?,
    ) {
        // doOnSubscribe marks the row as loading and checked before the request runs.
        // doOnTerminate reloads the list on both success and failure, before the subscriber's own
        // callbacks run.
        val emitter = updateMessagingSubscriptionUseCase(type, isActive)
            .withSchedulers()
            .doOnSubscribe {
                emitSubscriptionState(
                    this,
                    isSubscriptionLoading = true,
                    isActive = isActive,
                    settingType = settingType
                )
            }
            .doOnTerminate { loadSettings() }
        // On failure the row stops loading and shows the opposite of the request. Example: SMS
        // switched on and the call fails leaves the row unchecked and not loading until the reload
        // replaces the list.
        addDisposable(
            emitter.subscribeBy(
                onError = {
                    emitSubscriptionState(
                        this,
                        isSubscriptionLoading = false,
                        isActive = !isActive,
                        settingType = settingType
                    )
                },
                onComplete = AcceptSettingLambda(this, isActive, settingType, settingsItemUiModel as BaseSettingItemUiModel)
            )
        )
    }

    /**
     * Rebuilds the row list; called from init and after each subscription update.
     */
    fun loadSettings() {
        // The earlier pipeline is handed to removeDisposable first, so repeated calls, one per
        // update, do not leave several pipelines writing settingItemUiModels.
        subscription?.let { removeDisposable(it) }
        val userProfileSingle = getProfileDataUseCase()
        val themeSingle = getSettingUseCase(UserSettingType.HOLIDAY_THEME)
        val receiptCopywriteSingle = getReceiptCopywritesUseCase()

        // zip waits for all three Singles; if any of them fails, the error goes to errorHandler
        // and no list is built.
        val settingObservable = Single
            .zip(userProfileSingle, themeSingle, receiptCopywriteSingle) { userProfile, holidayTheme, receiptCopywrites ->
                Triple(userProfile, holidayTheme, receiptCopywrites)
            }
            .toObservable()
            .switchMap { (profile, holidayTheme, copy) -> Observable.combineLatest(getBonusAccountUseCase().toObservable(), stateSubject, SettingsStateCombiner(profile, holidayTheme, copy)) }
            .map { uiModel -> settingsUiModelMapper.map(uiModel) }

        val disposable = settingObservable
            .withSchedulers()
            .subscribe(
                { settingsItemUiModel ->
                    updateState { copy(settingItemUiModels = settingsItemUiModel) }
                },
                { error -> errorHandler.handle(error) }
            )
        // Kept both in compositeDisposable and in subscription, so the next loadSettings call can
        // remove this exact pipeline.
        disposable.addTo(compositeDisposable)
        subscription = disposable
    }

    /**
     * A valid address starts the update, which sets isLoading when subscribed. The result goes to
     * EmailConfirmationCallback, built with 0 for errors and 1 for success. An invalid address
     * only sets emailError and sends nothing.
     */
    fun submitEmail(address: String) {
        if (emailValidator.isValidEmail(address)) {
            val result = updateEmailUseCase(address)
                .withSchedulers()
                .doOnSubscribe { updateState { copy(isLoading = true) } }
            addDisposable(
                result.subscribeBy(
                    onError = EmailConfirmationCallback(this, address, 0),
                    onSuccess = EmailConfirmationCallback(this, address, 1)
                )
            )
            // Runs right after subscribing, not when the request finishes, so the error text
            // clears as soon as a valid address is sent.
            updateState { copy(emailError = null) }
        } else {
            updateState { copy(emailError = R.string.profile_data_invalid_email_error) }
        }
    }

    companion object {
        /**
         * Example: SMS_SWITCH with isActive false selects settings_subscriptions_sms_disabled for
         * primaryColor; any type other than SMS or email leaves it null. The snackbar is sent
         * first, then the row stops loading and keeps the given checked value.
         */
        fun emitSubscriptionFeedback(
            vm: SettingsViewModel,
            isActive: Boolean,
            settingType: SettingType
        ) {
            val styleBuilder = StyleBuilder()
            styleBuilder.primaryColor = when (settingType) {
                SettingType.SMS_SWITCH ->
                    if (isActive) R.string.settings_subscriptions_sms_enabled
                    else R.string.settings_subscriptions_sms_disabled
                SettingType.EMAIL_SWITCH ->
                    if (isActive) R.string.settings_subscriptions_email_enabled
                    else R.string.settings_subscriptions_email_disabled
                else -> null
            }
            styleBuilder.paddingStart = R.drawable.ic_16_checkmark
            val style = styleBuilder.build()
            vm.sendEffect(ActionSnackbarEffect(style))
            emitSubscriptionState(
                vm,
                isSubscriptionLoading = false,
                isActive = isActive,
                settingType = settingType
            )
        }

        /**
         * Arguments left at null keep the row's current loading or checked value, so callers pass
         * only what changes.
         */
        fun emitSubscriptionState(
            vm: SettingsViewModel,
            isSubscriptionLoading: Boolean? = null,
            isActive: Boolean? = null,
            settingType: SettingType
        ) = vm.updateState {
            copy(settingItemUiModels = settingItemUiModels.mapSettingItems(isSubscriptionLoading, isActive, settingType))
        }

        /**
         * Only items of the given type change (the switch rows and the receipt row); a null flag
         * keeps the item's current value.
         */
        private fun List<SettingItem>.mapSettingItems(
            isSubscriptionLoading: Boolean?,
            isChecked: Boolean?,
            settingType: SettingType
        ) = this.map {
            // The safe cast gives null for rows that are not BaseSettingItemUiModel; null never
            // equals a SettingType, so those rows pass through unchanged.
            if ((it as? BaseSettingItemUiModel)?.settingType == settingType) {
                when (it) {
                    is ReceiptSubscriptionSettingItemUiModel -> it.copy(
                        isLoading = isSubscriptionLoading ?: it.isLoading,
                        isChecked = isChecked ?: it.isChecked
                    )
                    is SwitchSettingItemUiModel -> SwitchSettingItemUiModel(
                        it.settingType,
                        isSubscriptionLoading ?: it.isLoading,
                        isChecked ?: it.isChecked,
                        it.switchEnabled
                    )
                    else -> it
                }
            } else {
                it
            }
        }
    }
}
