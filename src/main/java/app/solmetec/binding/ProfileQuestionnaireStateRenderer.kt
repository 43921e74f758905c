package app.solmetec.binding

import android.view.View
import app.events8.ProfileQuestionnaireViewState
import app.events8.TextAnswerEdited
import app.profile.model2.InputType
import input.InputViewType
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.vkusomania.R

class ProfileQuestionnaireStateRenderer internal constructor(private val fragment: ProfileQuestionnaireFragment) :
    Function1<ProfileQuestionnaireViewState, Unit> {

    /**
     * Redraws the screen from the state: the rows, and the input row for the current question.
     */
    override operator fun invoke(state: ProfileQuestionnaireViewState) {
        run {
            val data = state

            val chatScreenBinding = fragment.binding
            val inputBinding = fragment.binding
            // Any type other than EMAIL, null included, gets the NAME input view.
            val currentInputType = data.currentQuestion?.inputType
            val inputViewType = if (currentInputType == InputType.EMAIL) {
                InputViewType.EMAIL
            } else {
                InputViewType.NAME
            }
            // A new type builds a new field, so the edits' listener goes on it again.
            if (inputBinding.inputView.inputViewType != inputViewType) {
                inputBinding.inputView.inputViewType = inputViewType
                inputBinding.inputView.setTextValueListener { text -> fragment.viewModel.handle(TextAnswerEdited(text)) }
            }
            var itemsList = data.items

            val replyButtonsAdapter = fragment.adapter
            val messages = itemsList
            replyButtonsAdapter.submitList(messages)
            var parentResult = chatScreenBinding.textLoading
            // The loading text is shown only while the item list is empty.
            var visibility = if (messages.isEmpty()) {
                View.VISIBLE as Int
            } else {
                View.GONE
            }
            parentResult.visibility = visibility

            val inputView = chatScreenBinding.inputView
            // A typed answer that is not valid shows as an error and cannot be sent.
            val isAnswerInvalid = data.inputText.isNotEmpty() && !data.isInputValid
            inputView.setError(isAnswerInvalid)
            chatScreenBinding.sendButton.isEnabled = data.isInputValid && !data.isLoading
            // This stays empty when there is no editable message or it has no answer.
            var inputText = ""

            val inputType = currentInputType
            // The field shows the text being typed (or the answer being edited); with no input
            // type it is cleared.
            if (inputType == null) {
                inputView.setText(inputText)
            } else {
                if (inputType == InputType.TEXT || inputType == InputType.EMAIL) {
                    inputText = data.inputText
                    if (inputView.getText()?.toString() != inputText) inputView.setText(inputText)
                }
            }
            val isVisible = chatScreenBinding.layoutInput
            val inputTypeValue = InputType.TEXT
            // 0 is View.VISIBLE and 8 is View.GONE. The input row shows for TEXT, DATE and EMAIL
            // and is hidden for everything else, null included.
            visibility = if (inputType != inputTypeValue) {
                val inputType2 = currentInputType
                val inputTypeValue2 = InputType.DATE
                if (inputType2 != inputTypeValue2) {
                    val inputType3 = currentInputType
                    val inputTypeValue3 = InputType.EMAIL
                    if (inputType3 != inputTypeValue3) {
                        8
                    } else {
                        0
                    }
                } else {
                    0
                }
            } else {
                0
            }
            isVisible.visibility = visibility
            val isVisible2 = chatScreenBinding.viewInputClicker
            // The clicker view is visible only for DATE input.
            visibility = if (currentInputType == InputType.DATE) {
                0
            } else {
                8
            }
            isVisible2.visibility = visibility
            // Passing null removes the navigation icon altogether: no leaving while the answers are sent.
            if (!data.isLoading) {
                chatScreenBinding.toolbar.setNavigationIcon(R.drawable.ic_16_cross)
            } else {
                chatScreenBinding.toolbar.setNavigationIcon(null)
            }
        }
    }
}
