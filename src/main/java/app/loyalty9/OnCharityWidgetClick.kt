package app.loyalty9

import app.blocks.CharityWidget

data class OnCharityWidgetClick(val charityWidget: CharityWidget) : ViewModelCallback() {

    /**
     * The log label is OnCharityWidgetClicked, which differs from the class name.
     */
    override fun toString(): String = "OnCharityWidgetClicked(charityWidget=$charityWidget)"
}
