package app.events8

import androidx.lifecycle.LiveData
import analytics.params.AnalyticsEvent
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import answersdata.ProfileAnswersRepositoryImpl
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import app.screen.MessageScreenArguments
import app.events2.EventHandler
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import namevalidation.NameValidator
import navigation.ProfileQuestionnaireNavigationController
import profileanalytics.ProfileQuestionnaireAnalyticsEvent
import profileusecases.GetProfileDataUseCase
import app.profile.model2.ParcelableIdModel
import app.profile.model2.ProfileAnswerUiModel
import app.profile.model2.ProfileAnswerWithOptionsUiModel
import app.profile.questionnaire.ProfileQuestionnaireRepositoryImpl
import questionnairemapping.QuestionnaireItemsMapper
import questionnairemodel.DialogType
import app.profile.model2.InputType
import app.profile.model2.ProfileQuestionUiModel
import questionnaireusecases.CancelProfileQuestionnaireUseCase
import questionnaireusecases.LoadProfileQuestionnaireUseCase
import questionnaireusecases.ObserveProfileQuestionnaireUseCase
import questionnaireusecases.PushProfileAnswersUseCase
import questionnaireusecases.SaveProfileAnswerUseCase
import app.profile.QuestionType
import app.rx.applySchedulers
import io.reactivex.rxjava3.core.Flowable
import profile2.ProfileQuestionOption
import radio.RadioSelectionUIModel
import ru.av.vkusomania.R
import solmetec.ui.AnswerSelected
import solmetec.ui.ExitProfileQuestionnaire
import updates.CheckedResult
import updates.ClearEvent
import app.validation.EmailValidator
import app.nav.BaseViewModel
import java.util.Calendar
import java.util.Date

class ProfileQuestionnaireViewModel(
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle, // ðŸ’¾ State handle (not used now)
    private val context: Context, // ðŸŒ Context

    // ðŸŽ¬ Use case to observe profile questionnaire data and updates
    observeProfileQuestionnaireUseCase: ObserveProfileQuestionnaireUseCase,

    // ðŸ“¤ Use case to push all filled profile answers
    private val pushProfileAnswersUseCase: PushProfileAnswersUseCase,

    // ðŸ‘¤ Use case to retrieve user profile data
    private val getProfileDataUseCase: GetProfileDataUseCase,

    // ðŸ§­ Navigation controller
    val navController: ProfileQuestionnaireNavigationController,

    // ðŸ’¾ Use case to save individual profile answers
    private val saveProfileAnswerUseCase: SaveProfileAnswerUseCase,

    // ðŸ—ºï¸ Mapper for the questionnaire items
    private val questionnaireItemsMapper: QuestionnaireItemsMapper,

    // ðŸ“¥ Use case to load the questionnaire items
    private val loadProfileQuestionnaireUseCase: LoadProfileQuestionnaireUseCase,

    // âŒ Use case to cancel the questionnaire
    private val cancelProfileQuestionnaireUseCase: CancelProfileQuestionnaireUseCase,

    // âœ… Validator for email input fields
    private val emailValidator: EmailValidator,

    // âœ… Validator for name input fields
    private val nameValidator: NameValidator,

    // âŒ Error handler for exceptions or problems
    val errorHandler: ErrorHandler
) : BaseViewModel(),
    EventHandler,
    LifecycleHolder<ProfileQuestionnaireViewState>,
    Registrar<ProfileQuestionnaireViewEffect> {

    // ðŸ§  Main ViewModel state holder/store (holds current view state)
    private val store =
        ReducerStore<ProfileQuestionnaireViewState>(
            ProfileQuestionnaireViewState()
        )

    // ðŸŽ¯ Effect holder/store (used to trigger side effects like navigation, dialogs, etc.)
    private val uiStateHolder = EffectObserver(0)

    // ðŸš€ Initial setup: observe questionnaire and update the UI state
    init {
        // combineLatest re-emits whenever either the questionnaire or the stored answers change,
        // so every change rebuilds the whole item list. concatMap waits for one animate stream to
        // finish before starting the next, keeping updates in order. The two casts throw
        // ClassCastException if the use case holds any other repository implementation.
        addAction(
            // ðŸ”— Combine the questionnaire with the stored answers
            Flowable.combineLatest(
                (observeProfileQuestionnaireUseCase.questionnaireRepository as ProfileQuestionnaireRepositoryImpl)
                    .localSource.questionnaire
                    .map { questionnaire -> questionnaire.questions },
                (observeProfileQuestionnaireUseCase.answersRepository as ProfileAnswersRepositoryImpl)
                    .localSource.answers
            ) { questions, answers -> questions to answers }
                .map { (questions, answers) -> observeProfileQuestionnaireUseCase.merge(questions, answers) }
                // ðŸ” Transform the combined data into items for the UI
                .map { questionnaire -> questionnaireItemsMapper.map(questionnaire, context) }
                .concatMap { items -> questionnaireItemsMapper.animate(items) }
                .applySchedulers()
                .subscribe(::showItems, Logger2::error)
        )

        // ðŸš€ Kick off the process of loading questionnaire
        loadQuestionnaire()
    }

    override fun addListener(reducer: (ProfileQuestionnaireViewState) -> ProfileQuestionnaireViewState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (ProfileQuestionnaireViewState) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow = uiStateHolder

    override fun register(effect: ProfileQuestionnaireViewEffect) = uiStateHolder.sendEffect(effect)

    private fun sendEffect(effect: ProfileQuestionnaireViewEffect) = register(effect)

    override fun getLifecycle(): LiveData<ProfileQuestionnaireViewState> = store.stateHolder.state

    /** The screen's names for [addListener] and [removeListener]: a new state from the current one, a look at it. */
    fun setState(reducer: (ProfileQuestionnaireViewState) -> ProfileQuestionnaireViewState) = addListener(reducer)

    fun withState(block: (ProfileQuestionnaireViewState) -> Unit) = removeListener(block)

    /** The rows to show; the input row answers the last question among them. */
    private fun showItems(items: List<ParcelableIdModel>) {
        addListener { it.copy(items = items, currentQuestion = items.filterIsInstance<ProfileQuestionUiModel>().lastOrNull()) }
    }

    // Question that is currently shown
    fun getCurrentQuestion(): ProfileQuestionUiModel? {
        // The captured value is returned only if withState runs the block before it returns;
        // otherwise the result is null.
        var question: ProfileQuestionUiModel? = null
        withState { state -> question = state.currentQuestion }
        return question
    }

    // Name answers (type ordinal 1) and email answers (type ordinal 5) are validated, others are always valid
    fun isAnswerValid(type: QuestionType, answer: String): Boolean {
        var isValid = true
        // Dispatches on the enum ordinal, so reordering the QuestionType constants changes which
        // types get validated.
        when (type.ordinal) {
            // The class union allows letters, spaces and hyphens across the whole string:
            // "Anna-Maria" passes and "Anna2" fails. The blank check rejects "   ", which the
            // regex alone would accept.
            1 -> if (answer.isBlank() || !Regex("[\\p{L} [-]]+").matches(answer)) {
                isValid = false
            }

            5 -> isValid = emailValidator.isValid(answer)
        }
        return isValid
    }

    fun createErrorDialogArguments(dialogType: DialogType): MessageScreenArguments =
        when (dialogType) {
            DialogType.EXIT_CONFIRMATION -> MessageScreenArguments(
                titleResId = R.string.profile_filling_exit_confirm_dialog_title,
                descriptionResId = R.string.profile_filling_exit_confirm_dialog_description,
                positiveResId = R.string.profile_filling_exit_confirmation_dialog_positive_button,
                negativeResId = R.string.profile_filling_exit_confirmation_dialog_negative_button,
            )

            DialogType.ERROR -> MessageScreenArguments(
                titleResId = R.string.profile_filling_error_dialog_title,
                descriptionResId = R.string.profile_filling_error_dialog_description,
                positiveResId = R.string.profile_filling_error_dialog_positive_text,
                negativeResId = R.string.profile_filling_error_dialog_negative_text,
                iconResId = R.drawable.ic_24_info,
            )
        }

    // ðŸ“… Date picker from 85 to 16 years ago, preselected 37 years ago
    fun createDateBounds(): ShowDatePicker {
        // Only the year is shifted, keeping today's day and time. In year Y the preselected date
        // is Y-37, the maximum is Y-16 and the minimum is Y-85. A leap-day date shifted into a
        // non-leap year rolls forward under lenient Calendar.
        val currentDate = Calendar.getInstance()
        currentDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR) - 37)
        val maxDate = Calendar.getInstance()
        maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 16)
        val minDate = Calendar.getInstance()
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 85)
        return ShowDatePicker(minDate, maxDate, currentDate)
    }

    // ðŸ’¾ Save an answer for the given question, or for the current one
    fun emitAnswerUpdate(answer: String? = null, date: Date? = null, itemId: Long? = null) {
        // An explicit itemId takes precedence over the current question. If neither exists,
        // nothing is saved and no action is added.
        // Not inside withState: getCurrentQuestion reads the state through withState, whose nested
        // block would wait until this one ends and so find no question.
        val questionId = itemId ?: getCurrentQuestion()?.id ?: return
        addAction(
            saveProfileAnswerUseCase(questionId, answer, date)
                .applySchedulers()
                .subscribe({ addListener { it.copy(inputText = "", isInputValid = false) } }, { errorHandler.handle(it) })
        )
    }

    // ðŸ“‹ Find the question item by ID
    fun findItemById(questionId: Long): ProfileQuestionUiModel? {
        var item: ProfileQuestionUiModel? = null
        // Gives null when no item has that id or the block has not run yet.
        removeListener { state -> item = state.items.filterIsInstance<ProfileQuestionUiModel>().firstOrNull { it.id == questionId } }
        return item
    }

    // The picked option, with the options row that offers it
    fun findOptions(selection: RadioSelectionUIModel): Pair<ProfileQuestionOption, ProfileAnswerWithOptionsUiModel>? {
        var found: Pair<ProfileQuestionOption, ProfileAnswerWithOptionsUiModel>? = null
        removeListener { state ->
            state.items.filterIsInstance<ProfileAnswerWithOptionsUiModel>().forEach { row ->
                row.answerOptions.filterIsInstance<ProfileQuestionOption>().firstOrNull { it.id.toInt() == selection.id }?.let { found = it to row }
            }
        }
        return found
    }

    // ðŸ“Œ Start loading the profile questionnaire
    fun loadQuestionnaire() {
        // The profile is fetched first because loading the questionnaire needs it. The result is
        // discarded, and only completion or an error is observed.
        addAction(
            loadProfileQuestionnaireUseCase.profileRepository.getProfile() // ðŸ”„ Fetch user profile
                .flatMap { profile ->
                    // ðŸ“¤ Use profile to load questionnaire
                    loadProfileQuestionnaireUseCase.loadQuestionnaire(profile)
                }
                .ignoreElement()
                .applySchedulers()
                // âŒ Handle errors: the message's retry loads the questionnaire again (InvokeAction 0)
                .subscribe({}, ErrorHandlerReference(this, 0)::invoke)
        )
    }

    // ðŸ”„ Process incoming events from the UI
    override fun handle(action: Action2) {
        when (action) {
            // The rows' taps: an answer row to edit, an option picked, the final question's exit.
            is AnswerSelected -> when (val value = action.value) {
                is ProfileAnswerUiModel -> handle(EditAnswerClicked(value))
                is RadioSelectionUIModel -> findOptions(value)?.let { (option, row) -> handle(OptionAnswerSelected(option.value, row)) }
            }

            ExitProfileQuestionnaire -> getCurrentQuestion()?.let { handle(FinishQuestionExitClicked(it)) }

            is TextAnswerPicked -> {
                // ðŸ“ User picked a text answer â€” emit update
                emitAnswerUpdate(answer = action.text)
            }

            is DateAnswerPicked -> {
                // ðŸ“… User picked a date â€” emit update
                emitAnswerUpdate(date = action.date.time)
            }

            is FinishQuestionExitClicked -> {
                AnalyticsEvent.post(ProfileQuestionnaireAnalyticsEvent(7, 0))

                // The push runs first and the profile reload only after it completes. Navigation
                // happens only if both succeed. A failure in either shows the error dialog
                // carrying action.item.
                addAction(
                    pushProfileAnswersUseCase() // ðŸ“¤ Push questionnaire answers
                        .andThen(
                            // ðŸ§‘ After pushing, reload the user profile
                            getProfileDataUseCase.profileRepository.getProfile().ignoreElement()
                        )
                        .applySchedulers()
                        .doOnSubscribe {
                            // This runs on subscribe, before any network work, so the loading flag
                            // and the finish item are in state during the push.
                            setState { it.copy(isLoading = true, currentQuestion = action.item) }
                        }
                        .doOnComplete {
                            navController.navigateToProfileFragment()
                        }.subscribe(
                            {},
                            {
                                addListener { it.copy(isLoading = false) }
                                // âŒ If error occurred â€” show error dialog
                                sendEffect(
                                    ShowConfirmErrorDialog(
                                        arguments = createErrorDialogArguments(
                                            dialogType = DialogType.ERROR
                                        ),
                                        item = action.item
                                    )
                                )
                            }
                        )
                )
            }

            is OptionAnswerSelected -> {
                // ðŸ›‘ User selected an option answer â€” emit update
                emitAnswerUpdate(
                    answer = action.selectedValue,
                    itemId = action.answerWithOptionsUiModel.questionId
                )
            }

            is EditAnswerClicked -> {
                // ðŸ“‹ Find the relevant question item by ID
                findItemById(action.answer.questionId)?.let {
                    // ðŸ“… If the question is a date field â€” show date picker
                    if (it.inputType == InputType.DATE) {
                        // The picker is shown only when the item is found and takes a date. The
                        // state update below runs either way.
                        sendEffect(createDateBounds())
                    }
                }

                // ðŸ”„ Make the edited question the current one
                val answer = action.answer
                val questionId = answer.questionId
                // currentQuestion becomes null when no item matches questionId, while inputText is
                // still replaced.
                withState { state ->
                    setState {
                        it.copy(
                            currentQuestion = state.items.filterIsInstance<ProfileQuestionUiModel>().firstOrNull { item -> item.id == questionId },
                            inputText = answer.answer
                        )
                    }
                }
            }

            // Matched by equality with a single object, not by type like the other branches.
            EventSources.primary -> {
                // ðŸšª Show exit confirmation
                sendEffect(
                    ShowExitConfirmationDialog(
                        arguments = createErrorDialogArguments(DialogType.EXIT_CONFIRMATION)
                    )
                )
            }

            is MessageFragmentActionWrapper -> {
                // ðŸ“¬ User interacted with a dialog
                when (action.messageAction) {
                    is CheckedResult -> {
                        // The order is push answers, then cancel, then reload the profile. Any
                        // failure stops the chain, skips navigation and goes to errorHandler.
                        AnalyticsEvent.post(ProfileQuestionnaireAnalyticsEvent(8, 0))

                        // ðŸ“¤ Push answers + cancel questionnaire before closing
                        addAction(
                            pushProfileAnswersUseCase()
                                .andThen(
                                    cancelProfileQuestionnaireUseCase()
                                )
                                .andThen(
                                    getProfileDataUseCase.profileRepository.getProfile().ignoreElement()
                                )
                                .applySchedulers()
                                .doOnSubscribe { setState { it.copy(isLoading = true) } }
                                .doOnComplete {
                                    // ðŸ”™ Navigate back to profile screen
                                    navController.navigateToProfileFragment()
                                }
                                .subscribe(
                                    {},
                                    {
                                        // âŒ Handle error if exit failed
                                        addListener { it.copy(isLoading = false) }
                                        errorHandler.handle(it)
                                    }
                                )
                        )
                    }

                    is ClearEvent -> {
                        // âŒ Just cancel questionnaire
                        addAction(
                            cancelProfileQuestionnaireUseCase()
                                .applySchedulers()
                                .subscribe(EnableInputRunnable(this@ProfileQuestionnaireViewModel, 0), Logger2::error)
                        )
                    }

                    // A dismissed dialog changes nothing.
                    else -> Unit
                }
            }

            // Matched by equality, like the primary source above.
            EventSources.secondary -> {
                // ðŸ“… Show date picker
                sendEffect(createDateBounds())
            }

            is TextAnswerEdited -> {
                // âœï¸ User edited a text field manually
                val answerText = action.newText
                withState { state ->
                    val question = state.currentQuestion
                    setState {
                        it.copy(
                            inputText = answerText,
                            isInputValid = question != null && isAnswerValid(question.questionType, answerText)
                        )
                    }
                }
            }
        }
    }
}
