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
import app.carousel2.ObroRixViewModel
import app.promo.details.HybridOfferDetailsUiModel
import app.coupon.model.CouponButtonState
import ui.hybridofferpart.HybridOfferPartUiModel
import app.rx.operators.ValueBox
import app.settings6.SettingType
import app.settings7.SettingsViewModel
import app.settings7.ActionSnackbarEffect
import app.style.StyleBuilder
import app.storeselect.ActionCallback
import feedui.ButtonUiModel

/**
 * One function object whose behaviour is chosen by caseId. first, second and flag hold whatever
 * that branch casts them to, so a mismatched argument throws ClassCastException.
 */
internal class StateReducerLambda(
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val caseId: Int
) : (Any?) -> Any? {

    /**
     * Same fields with second and flag swapped in the parameter list. Case 2 builds its case-1
     * reducer through this form.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, caseId: Int) : this(first, flag, second, caseId)

    override fun invoke(p1: Any?): Any? {
        // Cases 0 to 5 pick a branch. Any other caseId falls through to the timeslots reducer.
        return when (caseId) {
                0 ->
                {
                    val state = p1 as FeedFragmentState
                    
                    val surveyInfo = state.surveyInfo
                    
                    // With no survey in the state there is nothing to submit, so the view model is
                    // left untouched.
                    if (surveyInfo == null) return Unit
                    
                    val viewModel = first as MainFeedViewModel
                    val onComplete = second as () -> Unit
                    
                    val useCase = viewModel.setSurveyUseCase
                    val orderId = surveyInfo.orderId
                    
                    val repository = useCase.repository as SurveyRepository
                    // flag is passed through as the preference value for this order id.
                    val task = PreferenceUpdateTask(repository, orderId, flag, 0)
                    val completable = jh.c_2(task, 2)
                    val chain = eg.f_2.c(completable)
                    
                    val action = ActionRunnable(onComplete, 28)
                    val logger = Logger2
                    val callback = ErrorConsumer(24)
                    val disposable = chain.n(action, callback)
                    
                    // The subscription is handed to the view model so it is held alongside its
                    // other actions.
                    viewModel.addAction(disposable)
                    Unit
                }
                1 -> ProfileDataViewModel.withBirthDateHandled(
                    p1 as ProfileDataFragmentState, first as ProfileData, second as ProfileDataUiModel, flag,
                )
                2 ->
                {
                    (first as ProfileDataViewModel).setLoadingOn(p1 as ProfileDataFragmentState, second as ProfileDataUiModel, flag)
                    Unit
                }
                3 ->
                {
                    val state = p1 as EventFlagBase
                    val viewModel = first as ProfileQuestionnaireViewModel
                    val list = second as List<ProfileQuestionUiModel>
                    
                    val newState = when (state) {
                        is QuestionnaireData -> {
                            val typing = list.filterIsInstance<ProfileQuestionUiModel>()
                                .firstOrNull { it.isTyping }

                            // indexOf compares with equals, and a not-found -1 becomes null
                            // instead of a position.
                            val position = typing?.let { list.indexOf(it).takeUnless { it == -1 }}

                            // The animated position only moves forward. Stored 3 and typing at 5
                            // gives 5, typing at 2 keeps 3, and a null stored value counts as -1.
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
                        // Leaving idle builds a fresh questionnaire state with only items set.
                        IdleState -> QuestionnaireData(items = list)
                    }

                    viewModel.store.a(newState)
                    // Scrolling happens only when flag is set, using the question id captured now
                    // rather than at callback time.
                    if (flag) {
                        viewModel.findCurrentItem()?.let { current ->
                            val questionId = current.questionId
                            viewModel.removeListener { viewModel.scrollToQuestion(questionId) }
                        }
                    }
                    Unit
                }
                4 -> (first as ObroRixViewModel).selectHybridOfferPart(p1 as StateParcelable, flag, second as String)
                5 ->
                {
                    val error = p1 as Throwable
                    val viewModel = first as SettingsViewModel
                    
                    // Emits the opposite of flag for this setting type when the request fails.
                    viewModel.emitSubscriptionFeedback(!flag, second as SettingType)
                    val message = error.message
                    
                    // A snackbar is dispatched only when the error carries a message.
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
                    val state = p1 as UiAction
                    val timeslots = state as? TimeslotsData
                    
                    // An existing TimeslotsData keeps its other fields through copy. Any other
                    // UiAction is replaced by a new TimeslotsData.
                    if (timeslots != null) {
                        // first must be a ValueBox.Get. A null value leaves selectedDayId null.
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
