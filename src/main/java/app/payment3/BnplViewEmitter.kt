/*
 * Applies values collected from a flow to the BNPL screen's views. Each instance is fixed to one
 * kind of update by field: the bonus counter, the visibility of the more-cards views, the click
 * state of the cards view, or the BNPL button and graph. emit casts the value to the type its
 * branch expects and writes straight to the views in bnplViews.
 */
package app.payment3

import android.view.View
import analytics.sap.AppUtils

// `field` selects which part of the views the collected value is applied to.
internal class BnplViewEmitter(
    private val bnplViews: DataSource,
    private val field: Int,
) : fi.i_2<Any?> {

    /**
     * The value must match field: Number for 0, Boolean for 1, CardsCount for 2, BnplButtonData
     * for anything else, or the cast throws ClassCastException.
     */
    public override suspend fun emit(value: Any?) {
        when (field) {
            0 -> {
                // toInt truncates, so 4.7 shows as 4.
                val bonus = (value as Number).toInt()
                bnplViews.bonusCounter.setBonusCount(bonus)
            }

            1 -> {
                val isCardsVisible = value as Boolean
                // Both more-cards views always get the same state; false uses GONE, which also
                // removes them from layout.
                val status = if (isCardsVisible) View.VISIBLE else View.GONE

                bnplViews.selectedCardInclude.moreCards.visibility = status
                bnplViews.compoundWalletInclude.moreCards.visibility = status
            }

            2 -> {
                val cardsCount = value as CardsCount
                val cardsView = bnplViews.cardsView

                when (cardsCount) {
                    CardsCount.ONE_CARD -> {
                        cardsView.isClickable = false
                        cardsView.isFocusable = false
                    }

                    CardsCount.MORE_CARDS -> {
                        cardsView.isClickable = true
                        cardsView.isFocusable = true
                    }

                    else -> {}
                }
            }

            else -> {
                val validValue = value as BnplButtonData
                val bnplButton = validValue.bnplButton
                if (bnplButton != null) {
                    bnplViews.bnplButtonView.updateButton(
                        button = bnplButton,
                    )
                }

                when {
                    validValue.isButtonEnable == true -> {
                        if (bnplButton != null) {
                            val txt = validValue.numOfPayments.orEmpty()
                            AppUtils.checkData(validValue.extraData)
                            bnplViews.bnplButtonView.showButton(
                                txt = txt,
                                button = bnplButton,
                            )
                        }
                    }

                    validValue.isButtonEnable == false -> {
                        if (bnplButton != null) {
                            bnplViews.bnplButtonView.hideButton(bnplButton)
                        }
                    }

                    !validValue.isButtonVisible -> {
                        bnplViews.bnplButtonView.clearButton()
                        bnplViews.graphView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
