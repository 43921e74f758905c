/*
 * Turns errors from the cards screens into alert effects, with the branch chosen by kind.
 * Profile-unfilled exceptions, and for kind 0 also permission exceptions, become a
 * MessageScreenArguments. That is wrapped in an AlertEffect together with the caller's action and
 * sent through postEffect. In every branch an UnauthorizedException is dropped without any alert,
 * and any other error falls through to the base ErrorHandler.showError. The companion's titleResId
 * supplies the kind 0 titles and depends only on the transfer item type.
 */
package app.cards.action

import androidx.annotation.StringRes
import app.bonuses.BonusesTransferCharity
import app.bonuses.BonusItem as BonusesTransferConfig
import app.bonuses.BonusesTransferToClient
import app.bonuses.StampsTransferToClient
import app.effects.postEffect
import app.effects2.AlertEffect
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.screen.MessageScreenArguments
import rewards.model.LoyaltyCardType
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.feature.loyalty.screens.cards.model.BonusesTransferPermissionException
import ru.av.feature.loyalty.screens.cards.model.BonusesTransferProfileUnfilledException
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation.ProfileUnfilledException
import ru.av.feature.obrorix.screens.details.presentation.ProfileUnfilledException as PromoDetailsProfileUnfilledException
import ru.av.vkusomania.R

// kind: 0 - bonuses transfer errors, 1 - punch details errors, otherwise promo details errors
class CardsErrorEffectHandler(val kind: Int) : ErrorHandler() {

    override fun showError(e: Throwable, action: (() -> Unit)?) {
        when (kind) {
            0 -> {
                // Computed once so the inner if can choose between the two description sets; the
                // outer test admits only these two exception types.
                val isProfileUnfilled = e is BonusesTransferProfileUnfilledException
                if (isProfileUnfilled || e is BonusesTransferPermissionException) {
                    val args = if (isProfileUnfilled) {
                        // A bare cast statement that smart-casts e so its bonusItem can be read.
                        e as BonusesTransferProfileUnfilledException
                        MessageScreenArguments(
                            titleRes = titleResId(e.bonusItem),
                            descriptionRes = when (e.bonusItem) {
                                // BonusesTransferToClient is matched by equality because it is a
                                // single object, the other two by type; charity gets no
                                // description. This when has no else, so a new transfer item type
                                // must be added here before the code compiles.
                                BonusesTransferToClient -> R.string.bonuses_transfer_profile_filling_error
                                is StampsTransferToClient -> R.string.stamps_transfer_profile_filling_error
                                is BonusesTransferCharity -> null
                            }
                        )
                    } else if (e is BonusesTransferPermissionException) {
                        e as BonusesTransferPermissionException
                        MessageScreenArguments(
                            titleRes = titleResId(e.bonusItem),
                            descriptionRes = when (e.bonusItem) {
                                // Same mapping as the profile-unfilled case, but with the
                                // permission-error strings.
                                BonusesTransferToClient -> R.string.bonuses_transfer_permission_error
                                is StampsTransferToClient -> R.string.stamps_transfer_permission_error
                                is BonusesTransferCharity -> null
                            }
                        )
                    } else null

                    // The else null above cannot be reached once the outer test has passed, so
                    // args is always set here; action goes to the alert unchanged.
                    args?.let { postEffect(AlertEffect(it, action)) }
                } else if (e !is UnauthorizedException) super.showError(e, action)
            }

            1 -> {
                // Kind 1 checks the ProfileUnfilledException from the drareno presentation
                // package, a different class from the one checked in the else branch.
                if (e is ProfileUnfilledException) {
                    // The error is logged before the alert is posted.
                    Logger2.error(e)
                    postEffect(
                        AlertEffect(
                            MessageScreenArguments(
                                titleRes = R.string.punch_details_profile_filling_alert_title,
                                descriptionRes = R.string.punch_details_profile_filling_alert_description
                            ),
                            action
                        )
                    )
                } else if (e !is UnauthorizedException) super.showError(e, action)
            }

            else -> {
                if (e is PromoDetailsProfileUnfilledException) {
                    Logger2.error(e)

                    // Matches by enum name: a loyaltyType named FAMILY gets the charity title with
                    // the transfer profile-filling text, and any other name gets the generic promo
                    // alert texts.
                    val args = when (e.loyaltyType.name) {
                        LoyaltyCardType.FAMILY.name -> MessageScreenArguments(
                            titleRes = R.string.promo_details_bonuses_transfer_title_charity,
                            descriptionRes = R.string.promo_details_bonuses_transfer_profile_filling_error
                        )
                        else -> MessageScreenArguments(
                            titleRes = R.string.promo_details_profile_filling_alert_title,
                            descriptionRes = R.string.promo_details_profile_filling_alert_description
                        )
                    }
                    postEffect(AlertEffect(args, action))
                } else if (e !is UnauthorizedException) super.showError(e, action)
            }
        }
    }

    companion object {
        @StringRes
        @JvmStatic
        fun titleResId(w: BonusesTransferConfig) = when (w) {
            BonusesTransferToClient, is StampsTransferToClient -> R.string.user_points_transfer_title_by_phone
            is BonusesTransferCharity -> R.string.bonuses_transfer_title_charity
        }
    }
}
