/*
 * Routes a click from many different screens and list items to the right handler, with caseIndex
 * choosing both the concrete type that target is cast to and what the click does. Most cases pass
 * an action to the target's processor or action processor. Cases 9 and 15 close the screen through
 * a navigation command instead. Cases 4 and the fallback only move focus. The pairing of index and
 * target type is checked only when a click happens, so a mismatch fails on the click rather than
 * when the listener is built.
 */
package app.screens.actions

import addressesactions.AddAddressAction
import binding2.AddAddressViewHolder
import android.view.View
import applystoreactions.ApplyStoreClicked
import bonusofferactions.BonusOfferButtonClicked
import cardsactions.CardsAction
import cardsactions.CardsButtonClicked
import cardsitems.CardsItem
import checkoutactions.CheckoutButtonClicked
import checkoutactions.CheckoutItemClicked
import checkoutactions.CheckoutOptionClicked
import checkoutblocks.CheckoutSectionItem
import checkoutviews.CheckoutInputViewHolder
import checkoutviews.CheckoutOptionItem
import checkoutviews.CheckoutSummaryItem
import coupondetailsmodel.CouponButtonClicked
import entercodenav.EnterCodeCommand
import exchangeactions.ExchangeInputClicked
import feedactions.FeedBannerClicked
import app.main.actions.OnLinkClicked
import feeditems.FeedBannerItem
import formactions.FormFieldClicked
import formitems.FormFooterItem
import formitems.FormHeaderItem
import formitems.FormInputViewHolder
import invitationnav.InvitationCloseCommand
import inviteactions.InviteToFamilyAction
import moreactions.MoreButtonClicked
import pointstransferactions.PointsTransferClicked
import ui.punchcard.PunchCardClicked
import punchdetailsactions.PunchCardDetailsAction
import punchreplacementactions.PunchReplacementAction
import reviewactions.ReviewActionClicked
import reviewactions.ReviewActionType
import reviewactions.ReviewsFooterClicked
import reviewactions.ReviewsSummaryClicked
import reviewitems.ReviewsActionItem
import reviewitems.ReviewsFooterItem
import reviewitems.ReviewsSummaryItem
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.feature.feed.screens.feed.view.CategoriesWidgetView
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.feature.loyalty.screens.exchange.view.ExchangeInputView
import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment
import ru.av.feature.loyalty.screens.family.invite.view.InviteToFamilyFragment
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import ru.av.feature.loyalty.screens.zallavex.widgets.PunchCardView
import ru.av.feature.loyalty.screens.userpointstransfer.view.UserPointsTransferFragment
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import searchmodel.SearchViewClicked
import uiext.navigate

// Shared click listener; caseIndex selects which screen or item the target is
class ClickActionListener(
    private val target: Any,
    private val caseIndex: Int
) : View.OnClickListener {

    /**
     * The cast in each branch throws ClassCastException if target is not the type that caseIndex
     * expects. Any index outside 0 to 28, negative ones included, falls to the last branch and is
     * treated as a FormInputViewHolder.
     */
    override fun onClick(view: View) {
        // Cases 22 and 23 both use this action, so the addresses screen button and the add-address
        // list item send the same action.
        val profileAction = AddAddressAction
        // Cases 3 and 6 share this action, so a click on a checkout section and a click on the
        // checkout summary reach the processor the same way.
        val supportAction = CheckoutItemClicked
        when (caseIndex) {
            // Fragment targets call processor() at click time, so the processor in use is the one
            // the fragment has when the click happens, not the one it had when the listener was
            // created.
            0 -> { val f = target as SearchFragment; f.processor().handle(SearchViewClicked) }
            1 -> { val f = target as BonusOfferFragment; f.processor().handle(BonusOfferButtonClicked) }
            2 -> { val f = target as CheckoutFragment; f.actionProcessor.handle(CheckoutButtonClicked) }
            3 -> { val vh = target as CheckoutSectionItem; vh.actionProcessor.handle(supportAction) }
            // Focus is taken by the item view and then dropped straight away. The view ends up
            // unfocused, and no action is sent for this case.
            4 -> { val vh = target as CheckoutInputViewHolder; vh.itemView.requestFocus(); vh.itemView.clearFocus() }
            5 -> { val vh = target as CheckoutOptionItem; vh.actionProcessor.handle(CheckoutOptionClicked) }
            6 -> { val vh = target as CheckoutSummaryItem; vh.actionProcessor.handle(supportAction) }
            // This is the only case that sends its action to a view model's onAction rather than
            // to a processor.
            7 -> { val f = target as CouponDetailsFragment; f.viewModel.onAction(CouponButtonClicked) }
            8 -> { val f = target as ApplyStoreFragment; f.processor().handle(ApplyStoreClicked) }
            // Closes the screen by sending a navigation command to the fragment; no action reaches
            // a processor.
            9 -> { val f = target as EnterCodeFragment; f.navigate(EnterCodeCommand.CLOSE) }
            // Nothing is sent if the model, its link or the action processor is null. When all
            // three are present, the link is wrapped in OnLinkClicked.
            10 -> { val v = target as CategoriesWidgetView; v.model?.link?.let { v.actionProcessor?.handle(OnLinkClicked(it)) } }
            11 -> { val vh = target as FeedBannerItem; vh.actionProcessor.handle(FeedBannerClicked) }
            12 -> { val f = target as CardsFragment; f.processor().handle(CardsButtonClicked) }
            // The cards item sends the ITEM_CLICK value of CardsAction. Case 12, the cards screen
            // button, sends CardsButtonClicked instead.
            13 -> { val vh = target as CardsItem; vh.actionProcessor.handle(CardsAction.ITEM_CLICK) }
            // The safe call means a click on an exchange input with no action processor is
            // ignored.
            14 -> { val v = target as ExchangeInputView; v.actionProcessor?.handle(ExchangeInputClicked) }
            // Sends the close command through navigation, as case 9 does.
            15 -> { val f = target as InvitationFragment; f.navigate(InvitationCloseCommand) }
            16 -> { val f = target as InviteToFamilyFragment; f.processor().handle(InviteToFamilyAction.BUTTON_CLICK) }
            17 -> { val f = target as PunchCardDetailsFragment; f.processor().handle(PunchCardDetailsAction.BUTTON_CLICK) }
            18 -> { val f = target as PunchReplacementFragment; f.processor().handle(PunchReplacementAction.BUTTON_CLICK) }
            // The click is dropped when the view has no card or no action processor. Otherwise the
            // current card goes into PunchCardClicked.
            19 -> { val v = target as PunchCardView; v.card?.let { v.actionProcessor?.handle(PunchCardClicked(it)) } }
            20 -> { val f = target as UserPointsTransferFragment; f.processor().handle(PointsTransferClicked) }
            21 -> { val f = target as MoreFragment; f.processor().handle(MoreButtonClicked) }
            22 -> { val f = target as MyAddressesFragment; f.processor().handle(profileAction) }
            23 -> { val vh = target as AddAddressViewHolder; vh.actionProcessor.handle(profileAction) }
            24 -> { val vh = target as ReviewsSummaryItem; vh.actionProcessor.handle(ReviewsSummaryClicked) }
            // The type is always AddReview, whatever the item shows.
            25 -> { val vh = target as ReviewsActionItem; vh.actionProcessor.handle(ReviewActionClicked(ReviewActionType.AddReview)) }
            26 -> { val vh = target as ReviewsFooterItem; vh.actionProcessor.handle(ReviewsFooterClicked) }
            // The header here and the footer in case 28 send the same FormFieldClicked(false), so
            // the processor cannot tell them apart.
            27 -> { val vh = target as FormHeaderItem; vh.actionProcessor.handle(FormFieldClicked(false)) }
            28 -> { val vh = target as FormFooterItem; vh.actionProcessor.handle(FormFieldClicked(false)) }
            else -> { val vh = target as FormInputViewHolder; vh.itemView.requestFocus(); vh.itemView.clearFocus() }
        }
    }
}
