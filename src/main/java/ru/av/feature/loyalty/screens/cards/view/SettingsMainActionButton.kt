/*
 * Button that shows a settings option: its colours, text and progress state all come from the
 * model assigned to uiModel.
 */
package ru.av.feature.loyalty.screens.cards.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.bonuses.LoadingStatus
import app.bonuses.SettingsMainOptionUiModel
import androidx.core.content.ContextCompat
import ru.av.widgets.progressbutton.ProgressButton

class SettingsMainActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressButton(context, attrs, 0) {

    /**
     * Assigning re-applies the model at once; null applies a default SettingsMainOptionUiModel(0)
     * instead of leaving the old colours and text.
     */
    var uiModel: SettingsMainOptionUiModel? = null
        set(value) {
            field = value
            setModel(value ?: SettingsMainOptionUiModel(0))
        }

    private fun setModel(model: SettingsMainOptionUiModel) {
        val colorTextStateList = ContextCompat.getColorStateList(context, model.textColorRes)
        // When no colour list is found, an empty ColorStateList is used so setBackgroundTintList
        // is not handed null.
        val colorBackgroundStateList = ContextCompat.getColorStateList(context, model.backgroundColorRes)
            ?: ColorStateList(arrayOf(), intArrayOf())

        setTextColor(colorTextStateList)
        setBackgroundTintList(colorBackgroundStateList)

        // ACTIVE and DISABLE stop the progress and set enabled to match; LOADING only starts
        // progress and keeps the current enabled state.
        when (model.state) {
            LoadingStatus.ACTIVE -> {
                stopProgress(isEnabled = true)
                isEnabled = true
            }

            LoadingStatus.DISABLE -> {
                stopProgress(isEnabled = false)
                isEnabled = false
            }

            LoadingStatus.LOADING -> {
                startProgress()
            }
        }

        setText(model.titleResourceId)
    }
}
