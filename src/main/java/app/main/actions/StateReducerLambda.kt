/*
 * One function object holds two untyped captured values, a boolean flag and a case id, and on each
 * call runs one of seven reducers or handlers chosen by that id. Cases 1 and the default return a
 * new state copy. Cases 0, 2, 3, 4 and 5 return Unit and work through side effects: subscriptions,
 * store writes, effects or registered listeners. Case 2 builds a case-1 instance from the same
 * values and registers it, so case 1 only ever sees a status that case 2 has already checked is
 * ProfileData. Every input is cast, so a caller must pair each caseId with the matching argument
 * types, or invoke throws ClassCastException.
 */
package app.main.actions

import app.chat.ChatAuthTask
import app.callbacks3.EventPredicate
import app.calendar.ui.DayUiModel
import app.calendar.ui.ItemListUiModel
import app.banner.action.TimeslotsData
import app.banner.action.UiAction
import app.feed.mapping.PromoRepository
import app.home.PreferenceUpdateTask
import app.home.SurveyRepository
import app.actions.ActionRunnable
import app.error3.Logger2
import app.search3.ErrorConsumer
import app.ui.events.ProfileDataFragmentState
import app.ui.events.ProfileData
import app.ui.events.ProfileDataViewModel
import app.profile.model.ProfileDataUiModel
import app.events8.ProfileQuestionnaireViewModel
import app.events8.QuestionnaireData
import app.events8.EventFlagBase
import app.events8.IdleState
import app.profile.model2.ProfileQuestionUiModel
import app.store3.StateParcelable
import app.carousel2.DataState
import app.carousel2.ErrorReportConsumer
import app.carousel2.PromoDetailsViewModel
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.ButtonState
import ui.hybridofferpart.HybridOfferPartUiModel
import app.rx.operators.ValueBox
import app.settings6.SettingType
import app.settings7.SettingsViewModel
import app.settings7.ActionSnackbarEffect
import app.style.StyleBuilder
import app.storeselect.ActionCallback
import feedui.ButtonUiModel

/**
 * first and second are cast to different types in each case, and the meaning of flag also changes
 * from case to case.
 */
internal class StateReducerLambda(
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val caseId: Int
) : (Any?) -> Any? {

    /**
     * Takes flag after second; case 2 uses this order when it builds its case-1 listener.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, caseId: Int) : this(first, flag, second, caseId)

    override fun invoke(p1: Any?): Any? {
        // Any caseId other than 0 to 5, including a negative one, falls through to the timeslots
        // reducer.
        return when (caseId) {
                // Case 0: persists the flag against the survey's order id, then runs onComplete
                // once the write completes.
                0 ->
                {
                    val state = p1 as FeedFragmentState
                    
                    val surveyInfo = state.surveyInfo
                    
                    // With no survey in the state there is nothing to update, so no subscription
                    // is started.
                    if (surveyInfo == null) return Unit
                    
                    val viewModel = first as MainFeedViewModel
                    val onComplete = second as () -> Unit
                    
                    val useCase = viewModel.setSurveyUseCase
                    val orderId = surveyInfo.orderId
                    
                    val repository = useCase.repository as SurveyRepository
                    val task = PreferenceUpdateTask(repository, orderId, flag, 0)
                    val completable = jh.c_2(task, 2)
                    val chain = eg.f_2.c(completable)
                    
                    val action = ActionRunnable(onComplete, 28)
                    val logger = Logger2
                    val callback = ErrorConsumer(24)
                    // Subscribes with onComplete wrapped as the completion action and
                    // ErrorConsumer for failures.
                    val disposable = chain.n(action, callback)
                    
                    // The subscription is handed to the view model through addAction rather than
                    // dropped.
                    viewModel.addAction(disposable)
                    Unit
                }
                // Case 1: returns the state with birthDate.actionHandled set to flag. first is the
                // ProfileData status captured by case 2, and second is the profile the copy is
                // based on.
                1 ->
                {
                    val state = p1 as ProfileDataFragmentState
                    val profileData = first as ProfileData
                    
                    val profile = second as ProfileDataUiModel
                    val updatedProfile = profile.copy(
                        birthDate = profile.birthDate.copy(
                            actionHandled = flag
                        )
                    )
                    // Only status is replaced, and its profile is rebuilt from the captured
                    // profile rather than read from the current state.
                    state.copy(
                        status = profileData.copy(profile = updatedProfile)
                    )
                }
                2 ->
                {
                    val state = p1 as ProfileDataFragmentState
                    
                    val status = state.status
                    
                    // Registers the case-1 reducer only while status is ProfileData; any other
                    // status leaves nothing registered.
                    if (status is ProfileData) {
                        val viewModel = first as ProfileDataViewModel
                        val profile = second as ProfileDataUiModel
                        // Arguments go in the secondary-constructor order, so status becomes first
                        // and profile becomes second.
                        val callback = StateReducerLambda(status, profile, flag, 1)
                        viewModel.addListener(callback)
                    }
                    Unit
                }
                // Case 3: installs the new question list in the questionnaire state, then
                // optionally scrolls to the current question.
                3 ->
                {
                    val state = p1 as EventFlagBase
                    val viewModel = first as ProfileQuestionnaireViewModel
                    val list = second as List<ProfileQuestionUiModel>
                    
                    val newState = when (state) {
                        is QuestionnaireData -> {
                            val typing = list.filterIsInstance<ProfileQuestionUiModel>()
                                .firstOrNull { it.isTyping }

                            // Null when no item is typing or the typing item is missing from list.
                            val position = typing?.let { list.indexOf(it).takeUnless { it == -1 }}

                            // The stored position only moves forward, with null counted as -1.
                            // Stored 3 and typing at 5 gives 5. Typing at 2 keeps 3. Stored null
                            // and typing at 0 gives 0.
                            val lastTapAnimatedQuestionPosition =
                                if (position != null && position > (state.lastTapAnimatedQuestionPosition ?: -1)){
                                    position
                                }else {
                                    state.lastTapAnimatedQuestionPosition
                                }

                            state.copy(
                                items = list,
                                lastTapAnimatedQuestionPosition = lastTapAnimatedQuestionPosition
                            )
                        }
                        // From IdleState a fresh QuestionnaireData is built with only the items
                        // set.
                        IdleState -> QuestionnaireData(items = list)
                    }

                    // The store is written before the scroll request, so the lookup in
                    // findCurrentItem sees the new state.
                    viewModel.store.a(newState)
                    if (flag) {
                        // Only when flag is set and a current item exists is a lambda calling
                        // scrollToQuestion with its questionId passed to removeListener.
                        viewModel.findCurrentItem()?.let { current ->
                            val questionId = current.questionId
                            viewModel.removeListener { viewModel.scrollToQuestion(questionId) }
                        }
                    }
                    Unit
                }
                // Case 4: toggles one hybrid-offer part (second is its itemId), updates the
                // enabled state of the parts and the button, and saves the selection.
                4 ->
                {
                    val action = p1 as StateParcelable
                    
                    // Nothing happens unless the state is DataState and holds a
                    // HybridOfferDetailsUiModel; only the first such item is read.
                    if (action !is DataState) return Unit
                    
                    val uiModel = action.uiModel
                    val items = uiModel.promoDetailsItems
                    
                    val details = items.filterIsInstance<HybridOfferDetailsUiModel>()
                    .firstOrNull()
                    
                    if (details == null) return Unit
                    
                    val viewModel = first as PromoDetailsViewModel
                    val itemId = second as String
                    val carousel = details.carouselUiModel
                    
                    val size = carousel.parts.count { it.isChecked }
                    // The count after the toggle. With 2 parts checked, checking one gives 3 and
                    // unchecking one gives 1.
                    val newCount = if (flag) size + 1 else size - 1
                    val checkedIds = HashSet<String>()
                    val maxCount = details.partsSelectionsMaxCount
                    val parts = carousel.parts
                    
                    val updatedParts = parts.map { part -> 
                        val four = part as HybridOfferPartUiModel
                        val checked = if (itemId == four.itemId) flag else four.isChecked
                        val condition = newCount >= maxCount
                        // Once the limit is reached, every unchecked part other than the toggled
                        // one is disabled. With max 3 and newCount 3, the remaining unchecked
                        // parts are greyed out, while checked parts and the toggled part stay
                        // enabled.
                        val disabled = condition && four.itemId != itemId && !four.isChecked
                        val copy = four.copy(
                            isChecked = checked,
                            isDisabled = disabled
                        )
                        if (copy.isChecked) {
                            // checkedIds is filled from the post-toggle values, so it matches the
                            // new parts exactly.
                            checkedIds.add(copy.itemId)
                        }
                        copy
                    }
                    
                    val pair = Pair(carousel.copy(parts = updatedParts), checkedIds)
                    
                    if (pair == null) return Unit
                    
                    val newCarousel = pair.first
                    val selected = pair.second
                    
                    // Every HybridOfferDetailsUiModel in the list gets the new carousel, and other
                    // items are kept unchanged.
                    val newItems = uiModel.promoDetailsItems.map { item ->
                        val element = if (item is HybridOfferDetailsUiModel)
                        item.copy(carouselUiModel = newCarousel) else item
                        element
                    }
                    // The button is DEFAULT only when the selection exactly equals the maximum.
                    // With max 3, two selected gives DISABLED.
                    val buttonState = if (selected.size == maxCount) ButtonState.DEFAULT else ButtonState.DISABLED
                    val button = uiModel.button
                    
                    val newButton = button?.let {
                        // The text is filled with the selected count and then the maximum, e.g. 2
                        // and 3. A null button stays null.
                        val text = String.format(
                            viewModel.hybridOfferButtonText,
                            selected.size,
                            maxCount
                        )
                        ButtonUiModel(it.backgroundColor, it.textColor, text, it.link)
                    }
                    
                    val newUiModel = uiModel.copy(promoDetailsItems = newItems, button = newButton, selectedPartsIds = selected, buttonState = buttonState)
                    
                    val useCase = viewModel.setSelectedHybridOfferIdsUseCase
                    val offerId = newUiModel.id
                    val selectedPartIds = newUiModel.selectedPartsIds
                    
                    val repository = useCase.repository as PromoRepository
                    val source = repository.hybridOfferDetailsSource
                    // Persists the selected part ids for this offer id through the repository's
                    // hybridOfferDetailsSource.
                    val task = ChatAuthTask(source, offerId, selectedPartIds, 2)
                    val completable = jh.c_2(task, 2)
                    val assembled = eg.f_2.c(completable)
                    val predicate = EventPredicate.d
                    val chain = jh.a_2(2, assembled, predicate)
                    
                    // newUiModel is not written to any store in this case; it reaches the screen
                    // only through ActionCallback.
                    val callback = ActionCallback(viewModel, newUiModel, 2)
                    val logger = Logger2
                    val errorConsumer = ErrorReportConsumer(1)
                    val disposable = chain.n(callback, errorConsumer)
                    
                    viewModel.addAction(disposable)
                    Unit
                }
                // Case 5: error handler for a subscription change. It emits feedback with the
                // negated flag for the SettingType in second.
                5 ->
                {
                    val error = p1 as Throwable
                    val viewModel = first as SettingsViewModel
                    
                    viewModel.emitSubscriptionFeedback(!flag, second as SettingType)
                    val message = error.message
                    
                    // A snackbar effect is dispatched only when the error has a message.
                    if (message != null) {
                        val snackbar = StyleBuilder().apply {
                            this.setLabel(message)
                        }.build()
                        viewModel.dispatchEffect(ActionSnackbarEffect(snackbar))
                    }
                    Unit
                }
                else ->
                {
                    // Default case: timeslots reducer. first must be a ValueBox.Get holding a
                    // nullable DayUiModel, and second the time-slot list.
                    val state = p1 as UiAction
                    val timeslots = state as? TimeslotsData
                    
                    // An existing TimeslotsData is copied so that its other fields survive. Any
                    // other UiAction is replaced by a new TimeslotsData built from the day id, the
                    // flag as loading and the slots.
                    if (timeslots != null) {
                        val day = (first as ValueBox.Get).value as DayUiModel?
                        timeslots.copy(
                            selectedDayId = day?.id,
                            isLoading = flag,
                            calendarTimeSlotsViewUiModel = second as ItemListUiModel
                        )
                    } else {
                        val day = (first as ValueBox.Get).value as DayUiModel?
                        val dayId = day?.id
                        val timeSlots = second as ItemListUiModel
                        TimeslotsData(dayId, flag, timeSlots)
                    }
                }
            }
    }
}
