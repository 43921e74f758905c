/*
 * Maps one input to one output, and the kind number chosen at construction picks which mapping
 * runs. Kinds 5 and 10–17 turn actions, events, wallet results and errors into effects, events or
 * new family states. The other kinds build view binding objects from a fragment's root view or
 * from a RecyclerView view holder's item view. invoke dispatches on kind, casts the argument to
 * the type that kind expects, and hands it to reduceState, bindFragment or bindViewHolder, which
 * switch on the same kind again. The binding builders pass each required child ID to c_2.m with
 * the root in a fixed order, and throw a NullPointerException naming the first ID whose result is
 * null.
 */
package app.ui.binding4

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cards.action.CardAddedToWalletSuccessfully
import app.cards.action.Error
import app.cards.action.FamilyEvents
import app.cards.action.FamilyUpdate
import app.cards.action.Loading
import app.cards.action.LoyaltyCardViewActionWrapper
import app.cards.action.OtherFamilyEvent
import app.cards.action.PlainFamilyEvent
import app.cardtype.UnitEffect
import app.bravelin.ScreenEvent
import app.error3.Logger
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.wallet.CardAddedToWallet
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.ActionBinding
import databinding.ActionDividerBinding
import databinding.AlertBinding
import databinding.AvailabilityBinding
import databinding.BonusItemBinding
import databinding.BonusesFeedBinding
import databinding.CardDescriptionBinding
import databinding.CardInfoBinding
import databinding.CardLogoItemBinding
import databinding.CardNameBinding
import databinding.CardStateBinding
import databinding.CardsFragmentBinding
import databinding.ExchangeBinding
import databinding.FamilySettingsBinding
import databinding.FooterBinding
import databinding.HeaderBinding
import databinding.LoadingDescriptionBinding
import databinding.PinCodeBinding
import databinding.PinCodeEntryBinding
import databinding.PinCodeKeyboardBinding
import databinding.TextBinding
import eventpayload.EventPayload
import i4.a_2
import ui.item.ItemClicked
import updates.MessageFragmentAction
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.cartalert.AlertView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.loyaltycard.carddescription.LoyaltyCardDescriptionView
import ru.av.widgets.loyaltystatus.LoyaltyStatusView
import ru.av.widgets.pinview.PinCodeInputView
import ru.av.widgets.roundedimageview.RoundedImageView
import ru.av.widgets.view.NavigationBarView

// One function object for several jobs; [kind] selects which one invoke performs.
class BindingFactory(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Preset instances exist only for the non-binding kinds; kinds 0–4, 6–9 and 18 and above have
     * no preset here and must come from the constructor.
     */
    companion object {
        /**
         * Kind 5 maps both ActionFirst and ActionDefault to the same UnitEffect, so the caller
         * cannot tell the two apart afterwards.
         */
        @JvmField
        val actionReducer = BindingFactory(5)
        /**
         * Kind 10 turns a CardAddedToWallet into a CardAddedToWalletSuccessfully that carries only
         * its cardNumber.
         */
        @JvmField
        val wrapperMapper = BindingFactory(10)
        /**
         * Kind 11 makes reduceState return Loading with the incoming uiModel kept.
         */
        @JvmField
        val stateReducer = BindingFactory(11)
        /**
         * Kind 12 makes reduceState return Error with fixed connection-error resources, whatever
         * subtype the incoming state was.
         */
        @JvmField
        val stateMapper = BindingFactory(12)
        /**
         * Kind 13 passes a Throwable to Logger.log and returns Unit.
         */
        @JvmField
        val errorLogger = BindingFactory(13)
        /**
         * Kind 14 handles the same two actions as kind 5 but yields PlainFamilyEvent.
         */
        @JvmField
        val actionEffectMapper = BindingFactory(14)
        /**
         * Kind 15 wraps a clicked item in EventPayload inside a LoyaltyCardViewActionWrapper.
         */
        @JvmField
        val wrapperEffectMapper = BindingFactory(15)
        /**
         * Kind 16 turns any ScreenEvent into OtherFamilyEvent without reading it.
         */
        @JvmField
        val eventMapper = BindingFactory(16)
        /**
         * Kind 17 turns any MessageFragmentAction into FamilyEvents without reading it.
         */
        @JvmField
        val eventHandler = BindingFactory(17)
    }

    /**
     * Only kind 11 yields Loading; every other kind, including 12, yields Error. Both results keep
     * state.uiModel unchanged, so only the state's subtype changes. The Error always gets the
     * connection-error title and message strings, the wi-fi-off drawable and the default action
     * text. Example: stateReducer.reduceState(s) gives Loading(s.uiModel), while
     * stateMapper.reduceState(s) gives an Error with that same uiModel.
     */
    fun reduceState(state: FamilyUpdate): FamilyUpdate = when (kind) {
        11 -> Loading(state.uiModel)
        else -> Error(
            state.uiModel,
            R.string.error_stub_view_title_connection_error,
            R.string.error_stub_view_message_connection_error,
            R.drawable.ic_64_wi_fi_off,
            R.string.error_stub_view_action_text_default
        )
    }

    /**
     * Each branch casts value to the type it needs, so a value of another type throws
     * ClassCastException and null throws as well, instead of returning something. Kinds 6, 9 and
     * 18 go to bindFragment. Kinds 0–4, 7, 8, 19–28 and every unlisted kind go to bindViewHolder.
     * Kinds 5 and 10–17 return events, effects or states.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0–4 each match a branch of the same number in bindViewHolder.
        0 -> bindViewHolder(value as RecyclerView.ViewHolder)
        1 -> bindViewHolder(value as RecyclerView.ViewHolder)
        2 -> bindViewHolder(value as RecyclerView.ViewHolder)
        3 -> bindViewHolder(value as RecyclerView.ViewHolder)
        4 -> bindViewHolder(value as RecyclerView.ViewHolder)
        // The when has no else, so Kotlin accepts it only because ActionFirst and ActionDefault
        // cover every case of ActionBase; both give UnitEffect.
        5 -> when (value as ActionBase) {
            ActionFirst, ActionDefault -> UnitEffect
        }
        // Kind 6 builds the bonuses feed binding from the fragment's view.
        6 -> bindFragment(value as Fragment)
        7 -> bindViewHolder(value as RecyclerView.ViewHolder)
        8 -> bindViewHolder(value as RecyclerView.ViewHolder)
        // Kind 9 builds the card info binding from the fragment's view.
        9 -> bindFragment(value as Fragment)
        // Only the wallet result's cardNumber is carried into the success action; nothing else
        // from it is kept.
        10 -> when (value as CardAddedToWallet) {
            is CardAddedToWallet -> CardAddedToWalletSuccessfully(value.cardNumber)
        }
        // Kinds 11 and 12 share reduceState, which tells them apart by kind a second time.
        11 -> reduceState(value as FamilyUpdate)
        12 -> reduceState(value as FamilyUpdate)
        // Returns Unit after logging, so this kind still produces a value like every other branch.
        13 -> {
            value as Throwable
            Logger.log(value)
            Unit
        }
        // Same exhaustive match as kind 5, but the result is PlainFamilyEvent instead of
        // UnitEffect.
        14 -> when (value as ActionBase) {
            ActionFirst, ActionDefault -> PlainFamilyEvent
        }
        // The clicked item is wrapped twice: first in EventPayload, then in
        // LoyaltyCardViewActionWrapper.
        15 -> when (value as ItemClicked) {
            is ItemClicked -> LoyaltyCardViewActionWrapper(EventPayload(value.item))
        }
        16 -> {
            // The cast is the only use of the value; a non-ScreenEvent argument throws here, and
            // any ScreenEvent gives the same OtherFamilyEvent.
            value as ScreenEvent
            OtherFamilyEvent
        }
        17 -> {
            // Like kind 16, only the cast touches the value, and every MessageFragmentAction gives
            // FamilyEvents.
            value as MessageFragmentAction
            FamilyEvents
        }
        // Kind 18 reaches bindFragment's else branch, which builds the cards screen binding.
        18 -> bindFragment(value as Fragment)
        // Kinds 19 through 28 each match a branch of the same number in bindViewHolder.
        19 -> bindViewHolder(value as RecyclerView.ViewHolder)
        20 -> bindViewHolder(value as RecyclerView.ViewHolder)
        21 -> bindViewHolder(value as RecyclerView.ViewHolder)
        22 -> bindViewHolder(value as RecyclerView.ViewHolder)
        23 -> bindViewHolder(value as RecyclerView.ViewHolder)
        24 -> bindViewHolder(value as RecyclerView.ViewHolder)
        25 -> bindViewHolder(value as RecyclerView.ViewHolder)
        26 -> bindViewHolder(value as RecyclerView.ViewHolder)
        27 -> bindViewHolder(value as RecyclerView.ViewHolder)
        // Kind 28 has its own branch in bindViewHolder; any kind outside 0–28 falls to this else
        // and, through bindViewHolder's own else, builds a TextBinding.
        28 -> bindViewHolder(value as RecyclerView.ViewHolder)
        else -> bindViewHolder(value as RecyclerView.ViewHolder)
    }

    /**
     * Uses fragment.requireView, so it must run only once the fragment's view exists; before that
     * requireView throws IllegalStateException. Kind 6 builds BonusesFeedBinding and kind 9 builds
     * CardInfoBinding. Every other kind builds CardsFragmentBinding; through invoke that is only
     * kind 18.
     */
    fun bindFragment(fragment: Fragment): a_2 {
        when (kind) {
            6 -> {
                val rootView = fragment.requireView()
                // viewId always holds the ID currently being required, so the throw below names
                // the first child whose c_2.m result was null.
                var viewId = R.id.appBar
                val appBar = c_2.m(R.id.appBar, rootView) as AppBarLayout?

                if (appBar != null) {
                    // viewId moves forward only after the previous child was found, which keeps
                    // the error message pointing at the real gap.
                    viewId = R.id.bonusesRecyclerViewFeedContent
                    val bonusesRecyclerViewFeedContent =
                        c_2.m(R.id.bonusesRecyclerViewFeedContent, rootView) as AvRecyclerView?

                    if (bonusesRecyclerViewFeedContent != null) {
                        // The root is cast only after the app bar and list are found, so a root
                        // that is not a ConstraintLayout throws ClassCastException instead of the
                        // missing-view error.
                        val bonusesFeedRoot = rootView as ConstraintLayout
                        val navigationBarView = c_2.m(R.id.navigationBarView, rootView) as NavigationBarView?

                        if (navigationBarView != null) {
                            return BonusesFeedBinding(
                                bonusesFeedRoot,
                                appBar,
                                bonusesRecyclerViewFeedContent,
                                navigationBarView
                            )
                        }

                        // Reached only when the navigation bar is missing; earlier failures skip
                        // this block and leave viewId at the ID that failed.
                        viewId = R.id.navigationBarView
                    }
                }

                // getResourceName turns the numeric ID into its full resource name, so the message
                // shows a readable ID rather than a number.
                val missingId = rootView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            9 -> {
                val rootView = fragment.requireView()
                // Three text views are required in order: card ID, owner, then status. The root is
                // cast to LinearLayoutCompat only when the binding is built.
                var viewId = R.id.textViewCardId
                val textViewCardId = c_2.m(R.id.textViewCardId, rootView) as MaterialTextView?

                if (textViewCardId != null) {
                    viewId = R.id.textViewCardOwner
                    val textViewCardOwner = c_2.m(R.id.textViewCardOwner, rootView) as MaterialTextView?

                    if (textViewCardOwner != null) {
                        viewId = R.id.textViewCardStatus
                        val textViewCardStatus = c_2.m(R.id.textViewCardStatus, rootView) as MaterialTextView?

                        if (textViewCardStatus != null) {
                            return CardInfoBinding(
                                rootView as LinearLayoutCompat,
                                textViewCardId,
                                textViewCardOwner,
                                textViewCardStatus
                            )
                        }
                    }
                }

                val missingId = rootView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            else -> {
                val rootView = fragment.requireView()
                // Seven children are required in a fixed order, and the first missing one ends the
                // chain and is reported.
                var viewId = R.id.cardsLoyaltyStatusView
                val cardsLoyaltyStatusView = c_2.m(R.id.cardsLoyaltyStatusView, rootView) as LoyaltyStatusView?

                if (cardsLoyaltyStatusView != null) {
                    viewId = R.id.cardsRecyclerViewContent
                    val cardsRecyclerViewContent = c_2.m(R.id.cardsRecyclerViewContent, rootView) as AvRecyclerView?

                    if (cardsRecyclerViewContent != null) {
                        // Unlike kinds 6 and 9, this cast comes before the remaining children are
                        // checked, so a wrong root type fails here even if later children are also
                        // missing.
                        val cardsRoot = rootView as CoordinatorLayout
                        viewId = R.id.braveLinView
                        val braveLinView = c_2.m(R.id.braveLinView, rootView) as BraveLinView?

                        if (braveLinView != null) {
                            viewId = R.id.braveLinViewScrollView
                            val braveLinViewScrollView =
                                c_2.m(R.id.braveLinViewScrollView, rootView) as NestedScrollView?

                            if (braveLinViewScrollView != null) {
                                viewId = R.id.imageAddToGooglePay
                                val imageAddToGooglePay =
                                    c_2.m(R.id.imageAddToGooglePay, rootView) as AppCompatImageView?

                                if (imageAddToGooglePay != null) {
                                    viewId = R.id.motionLayoutCards
                                    val motionLayoutCards = c_2.m(R.id.motionLayoutCards, rootView) as MotionLayout?

                                    if (motionLayoutCards != null) {
                                        viewId = R.id.navigationBarViewLoyalty
                                        val navigationBarViewLoyalty =
                                            c_2.m(R.id.navigationBarViewLoyalty, rootView) as NavigationBarView?

                                        if (navigationBarViewLoyalty != null) {
                                            viewId = R.id.partnerCardsRecyclerView
                                            val partnerCardsRecyclerView =
                                                c_2.m(R.id.partnerCardsRecyclerView, rootView) as AvRecyclerView?

                                            if (partnerCardsRecyclerView != null) {
                                                // The CoordinatorLayout root is passed both as the
                                                // first and as the fourth argument of
                                                // CardsFragmentBinding.
                                                return CardsFragmentBinding(
                                                    cardsRoot,
                                                    cardsLoyaltyStatusView,
                                                    cardsRecyclerViewContent,
                                                    cardsRoot,
                                                    braveLinView,
                                                    braveLinViewScrollView,
                                                    imageAddToGooglePay,
                                                    motionLayoutCards,
                                                    navigationBarViewLoyalty,
                                                    partnerCardsRecyclerView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                val missingId = rootView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        }
    }

    /**
     * Builds a binding from viewHolder.itemView, chosen by kind. Kinds 2, 3, 4, 7 and 27 treat the
     * item view itself as the only child and pass it twice, once as root and once as child. Kind
     * 26 delegates to HeaderBinding. The other kinds require their child IDs in order and report
     * the first missing one, the same way bindFragment does.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): a_2 {
        when (kind) {
            0 -> {
                val itemView = viewHolder.itemView
                // The root is cast before any child is checked, so a wrong root type throws
                // ClassCastException before a missing image or text could be reported.
                val bonusesItem = itemView as ConstraintLayout
                var viewId = R.id.roundedImageViewBonus
                val roundedImageViewBonus = c_2.m(R.id.roundedImageViewBonus, itemView) as RoundedImageView?

                if (roundedImageViewBonus != null) {
                    viewId = R.id.textViewBonusMessage
                    val textViewBonusMessage = c_2.m(R.id.textViewBonusMessage, itemView) as AppCompatTextView?

                    if (textViewBonusMessage != null) {
                        return BonusItemBinding(bonusesItem, roundedImageViewBonus, textViewBonusMessage)
                    }
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            1 -> {
                val itemView = viewHolder.itemView
                val cardLogoItem = itemView as ConstraintLayout
                // With only one required child, its ID is reported directly, without tracking
                // viewId.
                val imageViewCardLogo = c_2.m(R.id.imageViewCardLogo, itemView) as AppCompatImageView?

                if (imageViewCardLogo == null) {
                    val missingId = itemView.resources.getResourceName(R.id.imageViewCardLogo)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }

                // cardLogoItem fills both the root and the second argument of the binding.
                return CardLogoItemBinding(cardLogoItem, cardLogoItem, imageViewCardLogo)
            }
            2 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The item view is the pin input itself; the cast is the only check here and
                // throws ClassCastException for any other view type.
                val pinCodeInputView = itemView as PinCodeInputView
                return PinCodeBinding(pinCodeInputView, pinCodeInputView)
            }
            3 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val pinCodeInputView = itemView as PinCodeInputView
                // Same single-view shape as kind 2, producing the entry binding instead.
                return PinCodeEntryBinding(pinCodeInputView, pinCodeInputView)
            }
            4 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val pinCodeInputView = itemView as PinCodeInputView
                // Same single-view shape as kind 2, producing the keyboard binding.
                return PinCodeKeyboardBinding(pinCodeInputView, pinCodeInputView)
            }
            7 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The item view must itself be an AlertView and is passed as both root and child.
                val alertView = itemView as AlertView
                return AlertBinding(alertView, alertView)
            }
            8 -> {
                val itemView = viewHolder.itemView
                // viewId starts at the logo ID because the else below switches it to the icon ID.
                // If the icon exists but the logo does not, the logo is the one reported.
                var viewId = R.id.imageViewCardLogo

                // The card icon is required but not stored in the binding; only whether its c_2.m
                // result is non-null matters.
                if (c_2.m(R.id.imageViewCardIcon, itemView) as AppCompatImageView? != null) {
                    val imageViewCardLogo = c_2.m(R.id.imageViewCardLogo, itemView) as RoundedImageView?

                    if (imageViewCardLogo != null) {
                        // After this point a missing card name is reported; the root is cast to
                        // ConstraintLayout only once all three children are present.
                        viewId = R.id.imageViewCardName
                        val imageViewCardName = c_2.m(R.id.imageViewCardName, itemView) as AppCompatTextView?

                        if (imageViewCardName != null) {
                            return CardNameBinding(itemView as ConstraintLayout, imageViewCardLogo, imageViewCardName)
                        }
                    }
                } else {
                    viewId = R.id.imageViewCardIcon
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            19 -> {
                val itemView = viewHolder.itemView
                var viewId = R.id.textViewAvailability
                val textViewAvailability = c_2.m(R.id.textViewAvailability, itemView) as MaterialTextView?

                if (textViewAvailability != null) {
                    viewId = R.id.textViewTitle
                    val textViewTitle = c_2.m(R.id.textViewTitle, itemView) as MaterialTextView?

                    if (textViewTitle != null) {
                        // The divider must be present, but the binding does not store it.
                        viewId = R.id.viewDivider

                        if (c_2.m(R.id.viewDivider, itemView) as View? != null) {
                            return AvailabilityBinding(itemView as ConstraintLayout, textViewAvailability, textViewTitle)
                        }
                    }
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            20 -> {
                val itemView = viewHolder.itemView
                // The root is cast only after the text view is found, so a missing text view is
                // reported before any wrong root type.
                val textViewCardState = c_2.m(R.id.textViewCardState, itemView) as MaterialTextView?

                if (textViewCardState == null) {
                    val missingId = itemView.resources.getResourceName(R.id.textViewCardState)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }

                return CardStateBinding(itemView as ConstraintLayout, textViewCardState)
            }
            21 -> {
                val itemView = viewHolder.itemView
                var viewId = R.id.loyaltyCardDescriptionView
                val loyaltyCardDescriptionView =
                    c_2.m(R.id.loyaltyCardDescriptionView, itemView) as LoyaltyCardDescriptionView?

                if (loyaltyCardDescriptionView != null) {
                    // The background view is both required and kept in the binding, next to the
                    // description widget.
                    viewId = R.id.viewBackground
                    val viewBackground = c_2.m(R.id.viewBackground, itemView) as View?

                    if (viewBackground != null) {
                        return CardDescriptionBinding(
                            itemView as ConstraintLayout,
                            loyaltyCardDescriptionView,
                            viewBackground
                        )
                    }
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            22 -> {
                val itemView = viewHolder.itemView
                // viewId starts at the title ID and switches to the icon ID only when the icon is
                // missing, so either failure names the right view.
                var viewId = R.id.textViewActionTitle
                val imageViewActionIcon = c_2.m(R.id.imageViewActionIcon, itemView) as AppCompatImageView?

                if (imageViewActionIcon != null) {
                    val textViewActionTitle = c_2.m(R.id.textViewActionTitle, itemView) as AppCompatTextView?

                    if (textViewActionTitle != null) {
                        return ActionBinding(itemView as ConstraintLayout, imageViewActionIcon, textViewActionTitle)
                    }
                } else {
                    viewId = R.id.imageViewActionIcon
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            23 -> {
                val itemView = viewHolder.itemView
                val buttonExchange = c_2.m(R.id.buttonExchange, itemView) as MaterialButton?

                if (buttonExchange == null) {
                    val missingId = itemView.resources.getResourceName(R.id.buttonExchange)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }

                // The root must be a FrameLayout; the button was already required above.
                return ExchangeBinding(itemView as FrameLayout, buttonExchange)
            }
            24 -> {
                val itemView = viewHolder.itemView
                // Eleven children are required in this order, and six of them go into the binding
                // besides the root. iconSettings, imageViewNoFamilyIcon, imageWarning,
                // textViewNoFamilyText and textViewWarning are checked only for presence.
                var viewId = R.id.buttonInviteToFamily
                val buttonInviteToFamily = c_2.m(R.id.buttonInviteToFamily, itemView) as MaterialButton?

                if (buttonInviteToFamily != null) {
                    viewId = R.id.buttonSettings
                    // buttonSettings is required to be a MaterialTextView here, not a
                    // MaterialButton.
                    val buttonSettings = c_2.m(R.id.buttonSettings, itemView) as MaterialTextView?

                    if (buttonSettings != null) {
                        viewId = R.id.hasFamilyGroup
                        // Both constraint Group views, hasFamilyGroup and noFamilyGroup, are
                        // required and kept in the binding.
                        val hasFamilyGroup = c_2.m(R.id.hasFamilyGroup, itemView) as Group?

                        if (hasFamilyGroup != null) {
                            viewId = R.id.iconSettings

                            if (c_2.m(R.id.iconSettings, itemView) as ImageView? != null) {
                                viewId = R.id.imageViewNoFamilyIcon

                                if (c_2.m(R.id.imageViewNoFamilyIcon, itemView) as ImageView? != null) {
                                    viewId = R.id.imageWarning

                                    if (c_2.m(R.id.imageWarning, itemView) as AppCompatImageView? != null) {
                                        viewId = R.id.noFamilyGroup
                                        val noFamilyGroup = c_2.m(R.id.noFamilyGroup, itemView) as Group?

                                        if (noFamilyGroup != null) {
                                            viewId = R.id.textViewMembersCount
                                            val textViewMembersCount =
                                                c_2.m(R.id.textViewMembersCount, itemView) as MaterialTextView?

                                            if (textViewMembersCount != null) {
                                                viewId = R.id.textViewNoFamilyText

                                                if (c_2.m(R.id.textViewNoFamilyText, itemView) as MaterialTextView? != null) {
                                                    viewId = R.id.textViewWarning

                                                    if (c_2.m(R.id.textViewWarning, itemView) as MaterialTextView? != null) {
                                                        viewId = R.id.viewWarningContainer
                                                        val viewWarningContainer =
                                                            c_2.m(R.id.viewWarningContainer, itemView) as LinearLayout?

                                                        if (viewWarningContainer != null) {
                                                            // The root cast to ConstraintLayout happens only
                                                            // after all eleven children pass.
                                                            return FamilySettingsBinding(
                                                                itemView as ConstraintLayout,
                                                                buttonInviteToFamily,
                                                                buttonSettings,
                                                                hasFamilyGroup,
                                                                noFamilyGroup,
                                                                textViewMembersCount,
                                                                viewWarningContainer
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            25 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The footer has no required children; only the root's FrameLayout type is
                // checked, through the cast.
                return FooterBinding(itemView as FrameLayout)
            }
            // Delegates to HeaderBinding.bind instead of checking children here.
            26 -> return HeaderBinding.bind(viewHolder.itemView)
            27 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The loading placeholder reuses LoyaltyCardDescriptionView as the whole item and
                // passes it twice.
                val loadingDescription = itemView as LoyaltyCardDescriptionView
                return LoadingDescriptionBinding(loadingDescription, loadingDescription)
            }
            28 -> {
                val itemView = viewHolder.itemView
                // Same checks as kind 22, plus a required divider that is not stored in
                // ActionDividerBinding.
                var viewId = R.id.textViewActionTitle
                val imageViewActionIcon = c_2.m(R.id.imageViewActionIcon, itemView) as AppCompatImageView?

                if (imageViewActionIcon != null) {
                    val textViewActionTitle = c_2.m(R.id.textViewActionTitle, itemView) as AppCompatTextView?

                    if (textViewActionTitle != null) {
                        if (c_2.m(R.id.viewDivider, itemView) as View? != null) {
                            return ActionDividerBinding(
                                itemView as ConstraintLayout,
                                imageViewActionIcon,
                                textViewActionTitle
                            )
                        }

                        // Reached only when the icon and title exist but the divider is missing; a
                        // missing title leaves viewId at its starting title ID.
                        viewId = R.id.viewDivider
                    }
                } else {
                    viewId = R.id.imageViewActionIcon
                }

                val missingId = itemView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            else -> {
                // Fallback for every kind without its own branch: a FrameLayout root with one
                // required value text view.
                val itemView = viewHolder.itemView
                val textViewValue = c_2.m(R.id.textViewValue, itemView) as MaterialTextView?

                if (textViewValue == null) {
                    val missingId = itemView.resources.getResourceName(R.id.textViewValue)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }

                return TextBinding(itemView as FrameLayout, textViewValue)
            }
        }
    }
}
