/*
 * Sends the InputView's current text as EmailChanged, built from a copy of the bound row, whenever
 * the field loses focus; gaining focus sends nothing. EmailViewHolder makes a new one on every
 * bind.
 */
package app.profile.adapter

import android.view.View
import app.profile.model.ProfileEmailUiModel
import app.ui.events.EmailChanged
import ru.av.widgets.inputview.InputView

class EmailFocusChangeListener(
    private val viewHolder: EmailViewHolder,
    private val item: ProfileEmailUiModel,
    private val inputView: InputView
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) viewHolder.actionProcessor.handle(
            EmailChanged(
                item.copy(
                    email = inputView.getText().toString()
                )
            )
        )
    }
}
