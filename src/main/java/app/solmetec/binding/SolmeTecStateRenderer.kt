package app.solmetec.binding

import android.view.View
import app.address.ui.AddressFieldCallback
import app.auth.state.InputViewType
import app.events8.EventFlagBase
import app.events8.IdleState
import app.events8.QuestionnaireData
import app.profile.model2.InputType
import jb.DateUtils2
import ru.av.feature.solmetec.screens.solmetec.view.SolmeTecFragment
import ru.av.vkusomania.R

class SolmeTecStateRenderer internal constructor(private val fragment: SolmeTecFragment) :
    Function1<EventFlagBase, Unit> {

    /**
     * Only QuestionnaireData redraws the screen. Any other state, IdleState included, leaves the
     * views as they are.
     */
    override operator fun invoke(state: EventFlagBase) {
        if (state is QuestionnaireData) {
            val data = state as QuestionnaireData

            val chatScreenBinding = fragment.binding
            val inputBinding = fragment.binding
            // Any type other than EMAIL, null included, gets the NAME input view.
            if (data.inputType == InputType.EMAIL) {
                inputBinding.inputView.inputViewType = InputViewType.EMAIL
            } else {
                inputBinding.inputView.inputViewType = InputViewType.NAME
            }
            var itemsList = data.items

            val replyButtonsListener = AddressFieldCallback(2, inputBinding, fragment)
            inputBinding.inputView.textValueListener = replyButtonsListener

            val replyButtonsAdapter = fragment.adapter
            val messages = itemsList
            replyButtonsAdapter.b(messages)
            var parentResult = chatScreenBinding.textLoading
            // The loading text is shown only while the item list is empty.
            var visibility = if (messages.isEmpty()) {
                View.VISIBLE as Int
            } else {
                View.GONE
            }
            parentResult.visibility = visibility

            val inputView = chatScreenBinding.inputView
            val isAnswerInvalid = data.isAnswerErrorShown
            inputView.setError(isAnswerInvalid)
            // This stays empty when there is no editable message or it has no answer.
            var inputText = ""

            val inputType = data.inputType
            // With no input type, the field is cleared and then passed to DateUtils2.bindInput.
            if (inputType == null) {
                inputView.setText(inputText)
                DateUtils2.bindInput(fragment, inputView)
            } else {
                if (inputType == InputType.TEXT) {
                    val inputValue = data.editableMessage
                    if (inputValue != null) {
                        val inputValueText = inputValue.answer
                        if (inputValueText != null) {
                            inputText = inputValueText
                        }
                    }
                    inputView.setText(inputText)
                } else {
                    val inputTypeValue = InputType.EMAIL
                    if (inputType == inputTypeValue) {
                        val inputValue2 = data.editableMessage
                        if (inputValue2 != null) {
                            val answer = inputValue2.answer
                            if (answer != null) {
                                inputText = answer
                            }
                        }
                        inputView.setText(inputText)
                    }
                }
            }
            val isVisible = chatScreenBinding.layoutInput
            val inputTypeValue = InputType.TEXT
            // 0 is View.VISIBLE and 8 is View.GONE. The input row shows for TEXT, DATE and EMAIL
            // and is hidden for everything else, null included.
            visibility = if (inputType != inputTypeValue) {
                val inputType2 = data.inputType
                val inputTypeValue2 = InputType.DATE
                if (inputType2 != inputTypeValue2) {
                    val inputType3 = data.inputType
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
            visibility = if (data.inputType == InputType.DATE) {
                0
            } else {
                8
            }
            isVisible2.visibility = visibility
            // Passing null removes the navigation icon altogether.
            if (data.isCloseButtonEnabled) {
                chatScreenBinding.toolbar.setNavigationIcon(R.drawable.ic_16_cross)
            } else {
                chatScreenBinding.toolbar.setNavigationIcon(null)
            }
        } else {
            if (state == IdleState) {
            }
        }
    }
}
