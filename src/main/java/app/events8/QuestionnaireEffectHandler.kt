package app.events8

import io.reactivex.rxjava3.functions.Consumer
import app.profile.model2.ProfileQuestionUiModel

// ðŸ§  Consumer that drives the typing animation of the questionnaire items
class QuestionnaireEffectHandler( // ðŸŽ® Reference to the ViewModel
    private val viewModel: ProfileQuestionnaireViewModel,
    // ðŸ“¦ Reference to UI state collections
    private val state: TypingAnimationCollections,
    // ðŸ·ï¸ Current list of questionnaire items
    private val items: List<ProfileQuestionUiModel>,
    // ðŸ”¥ Mode 0 consumes a click event, any other mode consumes a numeric tick
    private val mode: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (mode) {
            // Mode 0 clears the typing state first, then appends the next queued question.
            0 -> {
                // ðŸ§¹ Show the items that are not animated
                val withoutAnimationItems = state.withoutAnimationItems
                viewModel.withState {
                    viewModel.setState { viewState ->
                        viewState.copy(items = withoutAnimationItems, isTyping = false)
                    }
                }

                // Show the next animated question, if any
                val typingAnimatedQuestions = state.typingAnimatedQuestions
                viewModel.withState {
                    if (typingAnimatedQuestions.isNotEmpty()) {
                        val question = typingAnimatedQuestions.pop()
                        // pop removes the question, so each call shows one more until the queue
                        // is empty.
                        viewModel.setState { viewState -> viewState.copy(items = viewState.items + question) }
                    }
                }
            }

            else -> {
                // Show the next animated question, if any
                val typingAnimatedQuestions = state.typingAnimatedQuestions
                // Ticks do not reset the typing flag; they only reveal the next question.
                viewModel.withState {
                    if (typingAnimatedQuestions.isNotEmpty()) {
                        val question = typingAnimatedQuestions.pop()
                        viewModel.setState { viewState -> viewState.copy(items = viewState.items + question) }
                    }
                }
            }
        }
    }
}
