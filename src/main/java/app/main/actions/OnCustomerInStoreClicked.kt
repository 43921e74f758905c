package app.main.actions

import app.home.widgets.LastOrderWidgetUiModel

public data class OnCustomerInStoreClicked(
    public val lastOrderWidgetUiModel : LastOrderWidgetUiModel
) : FeedAction() {
    /**
     * Keeps the "OnSelvoDorClicked" label instead of the class name.
     */
    override fun toString() : String = "OnCustomerInStoreClicked(lastOrderWidgetUiModel=" + lastOrderWidgetUiModel + ")"
}
