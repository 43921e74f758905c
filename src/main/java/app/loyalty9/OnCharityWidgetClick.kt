/*
 * View model callback for a charity widget click, carrying that widget's ui model.
 */
package app.loyalty9

import app.blocks.CharityWidgetUiModel

data class OnCharityWidgetClick(val charityWidget: CharityWidgetUiModel) : ViewModelCallback() {

    override fun toString(): String = "OnCharityWidgetClicked(charityWidget=$charityWidget)"
}
