/*
 * Turns the finished result of applying bonuses into the next catalog model. On success it only
 * stops the button loading. Otherwise it branches on the error code: it either blocks increments,
 * recomputes the limit selector from the current cart, or rebuilds the whole model through the
 * mapper. When the error maps to a bonus item, that item is put first in the list and the error
 * code is stored.
 */
package app.amount.reducer

import app.bonus2.BonusMappers
import app.bonus2.BonusSourceMapper
import app.cart3.ApplyBonusInfoData
import app.cart3.BonusAvailabilityErrorCode as BonusErrorCode
import app.cart3.CartBonusInfo
import app.price.ui.PriceUiModel
import app.product3.EmptyState
import app.product3.ErrorUiModel
import app.product3.HeaderUiModel
import app.product3.LimitSelector
import app.product3.ProductEntry
import app.product3.RedeemButtonUiModel
import app.product3.RedeemCatalogUiModel
import app.product3.calculateTotal
import app.redeem2.FinishedState
import app.redeem2.RedeemAction
import kotlin.math.min
import redeem.catalog.RedeemCatalogScreenArguments

internal class RedeemCatalogReducer(
    private val bonusAvailabilityErrorMapper: BonusSourceMapper,
    private val cartBonusInfoMapper: BonusMappers,
    private val redeemCatalogScreenArguments: RedeemCatalogScreenArguments,
) : FunctionApplier {

    override fun apply(itemToReduce: RedeemCatalogUiModel, action: RedeemAction): RedeemCatalogUiModel {
        // applyData must be a Pair of ApplyBonusInfoData and CartBonusInfo; each cast throws
        // otherwise.
        val (applyBonusInfoData, cartBonusInfo) = (action as FinishedState).applyData as Pair<*, *>
        val applyBonusInfoData2 = applyBonusInfoData as ApplyBonusInfoData
        val cartBonusInfo2 = cartBonusInfo as CartBonusInfo
        // Success needs both flags. The button then stops loading and stays disabled, and the
        // items are kept as they are.
        val reducedModel = if (applyBonusInfoData2.canBeApplied && applyBonusInfoData2.isApplied) {
            itemToReduce.copy(
                redeemButton = RedeemButtonUiModel(
                    loading = false,
                    enabled = false,
                ),
            )
        } else {
            var errorModel = when (applyBonusInfoData2.error.errorCode) {
                // Too many items: every product counter and the selector lose their increment,
                // decrements stay as they were, and the button is disabled.
                BonusErrorCode.EXCEED_MAX_ITEM_COUNT -> {
                    itemToReduce.copy(
                        items = itemToReduce.items.map { uiItem ->
                            when (uiItem) {
                                EmptyState, is ErrorUiModel, is HeaderUiModel -> uiItem
                                is ProductEntry -> {
                                    uiItem.copy(
                                        counter = uiItem.counter.copy(
                                            incrementAvailable = false,
                                        ),
                                    )
                                }

                                is LimitSelector -> {
                                    uiItem.copy(incrementEnabled = false)
                                }
                            }
                        },
                        redeemButton = RedeemButtonUiModel(
                            loading = false,
                            enabled = false,
                        ),
                    )
                }

                BonusErrorCode.EXCEED_AVAILABLE_BONUS_WITH_RUBLES_LIMIT -> {
                    // The entry totals are rebuilt from the current counters. Two units with bonus
                    // price 100, price 500 and minimum retail 400 add 200 bonuses and 200 roubles
                    // of discount.
                    val applyEntries = itemToReduce.items.filterIsInstance<ProductEntry>()
                        .fold(Pair(0.0, 0.0)) { acc, item ->
                            var (appliedBonuses, discountAmount) = acc
                            val itemCount = item.counter.count.toDouble()
                            appliedBonuses += item.bonusPrice * itemCount
                            discountAmount += (item.price.actualPrice.raw - item.minRetailPrice) * itemCount
                            Pair(appliedBonuses, discountAmount)
                        }
                    val (itemsBonuses, discountAmount) = applyEntries
                    val availableBonuses = cartBonusInfo2.availableBonusSum
                    // This is the number of limit steps the bonuses left after the entries can pay
                    // for. With 600 available, 200 on items and a limit of 100, that gives 4. When
                    // the limit is 0 or below, it is 0.
                    val maxItemAppliedSum = cartBonusInfo2.limit.takeIf { it > 0 }
                        ?.let { (availableBonuses - itemsBonuses) / it } ?: 0.0
                    // The rouble cap minus the items' calculated total is divided by the roubles
                    // per step, which gives a second cap on the step count.
                    val maxDiscountCents = itemToReduce.rublesDiscountLimit - itemToReduce.items.calculateTotal()
                    val maxLimitBonuses = maxDiscountCents / cartBonusInfo2.limitRubles
                    // With an applied limit sum of 200 and a limit of 100, the selector sits at
                    // step 2. When the limit is 0 or below, both values are 0.
                    val currentLimitBonuses =
                        if (cartBonusInfo2.limit > 0) cartBonusInfo2.appliedBonusLimitSum else 0.0
                    val currentLimitRealBonuses =
                        if (cartBonusInfo2.limit > 0) currentLimitBonuses / cartBonusInfo2.limit else 0.0

                    // The model counts only the entries' bonuses as applied and sets
                    // appliedLimitBonuses to 0, while the selector shows the cart's applied limit
                    // sum. The selector's maximum is the smaller of the two caps, and it can
                    // increment while below that maximum. The button is enabled once any item
                    // carries bonuses.
                    itemToReduce.copy(
                        totalAppliedBonuses = itemsBonuses,
                        appliedEntriesBonuses = itemsBonuses,
                        entriesDiscount = discountAmount,
                        totalDiscount = PriceUiModel(discountAmount),
                        limit = cartBonusInfo2.limit,
                        availableBonuses = availableBonuses,
                        limitRubles = cartBonusInfo2.limitRubles,
                        items = itemToReduce.items.map { uiItem ->
                            when (uiItem) {
                                is LimitSelector -> {
                                    uiItem.copy(
                                        currentLimitStep = currentLimitRealBonuses,
                                        maxLimitStep = min(
                                            maxItemAppliedSum,
                                            maxLimitBonuses,
                                        ),
                                        appliedLimitSum = currentLimitBonuses,
                                        incrementEnabled = currentLimitRealBonuses < min(
                                            maxItemAppliedSum,
                                            maxLimitBonuses,
                                        ),
                                        decrementEnabled = currentLimitRealBonuses > 0,
                                    )
                                }
                                else -> uiItem
                            }
                        },
                        appliedLimitBonuses = 0.0,
                        redeemButton = RedeemButtonUiModel(
                            loading = false,
                            enabled = itemsBonuses > 0,
                        ),
                    )
                }

                else -> {
                    // For any other error code, the whole model is rebuilt from the cart info and
                    // the screen arguments, so local counter states are replaced.
                    cartBonusInfoMapper.toRedeemCatalogModel(redeemCatalogScreenArguments)
                        .invoke(cartBonusInfo2)
                }
            }

            // This runs after every error branch. When the error maps to a bonus item, the item
            // goes first in the list and the error code is recorded on the model.
            val bonusItem = BonusSourceMapper.toBonusModel(applyBonusInfoData2.error)
            if (bonusItem != null) {
                errorModel = errorModel.copy(
                    items = listOf(bonusItem, *errorModel.items.toTypedArray()),
                    errorCode = applyBonusInfoData2.error.errorCode,
                )
            }
            errorModel
        }
        return reducedModel
    }
}
