/*
 * Shows a loyalty card inside a CardView and restyles it whenever a new uiModel is assigned.
 * Assigning a model clears the barcode, number, level tag and spinner, then fills the fields
 * common to every card type, then applies type-specific tweaks, and finally sizes and shows views
 * according to the model's CardSize. Taps and long presses on the barcode card go to
 * actionProcessor as navigation, Back or analytics events. actionProcessor should be set before
 * uiModel, because the invitation view only receives its handler when a model is bound. The view
 * also fades as an AppBarLayout it listens to collapses.
 */
package ru.av.widgets.loyaltycard.card

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import ru.av.vkusomania.databinding.ViewLoyaltyCardBinding as LoyaltyCardBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.loyaltycard.AeroflotCard
import app.loyaltycard.CardSize
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.GuestCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.VkusomaniaCard
import ru.av.vkusomania.R
import utils.applyOffset
import utils.setViewHeight as dimenHeight
import utils.margins
import utils.DateUtils2

/**
 * CardView subclass built with default style attribute 0; onOffsetChanged only fires once the
 * instance is added to an AppBarLayout through addOnOffsetChangedListener.
 */
class LoyaltyCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs, 0), AppBarLayout.OnOffsetChangedListener {

    /**
     * Assigned once in init from the inflated layout; every binding step in this class goes
     * through it.
     */
    val binding: LoyaltyCardBinding

    var uiModel: LoyaltyCardUiModel? = null
        set(value) {
            // Assigning a value equal to the current one does nothing, so the view is only rebuilt
            // on a real change. Assigning null over a non-null model also enters this branch:
            // resetUi runs, no type branch matches and state is null, so only the reset happens.
            if (field != value) {
                field = value
                // resetUi clears only the barcode, card number, level tag text and spinner.
                // Visibilities, margins, heights and colours set by an earlier state are not
                // undone, so they carry into the next model unless the new state sets them again.
                resetUi()
                with(binding) {
                    when (value) {
                        is VkusomaniaCard -> {
                            // The type branch runs before the size branch below, so a size branch
                            // that sets the same view overrides it. For example, the family logo
                            // text is replaced in LOADING, GUEST and DETAILED.
                            bindCard(value)
                            // The invitation view is switched on only when the model carries an
                            // invitation model; nothing in this branch hides it again when the
                            // model has none.
                            value.invitationViewUiModel?.let {
                                homeFeedInvitationView.isVisible = true
                            }
                            homeFeedInvitationView.uiModel = value.invitationViewUiModel
                            // The handler is built from the actionProcessor in place at bind time
                            // and passes actions through unchanged; with no processor the
                            // invitation view gets null.
                            homeFeedInvitationView.actionProcessor =
                                actionProcessor?.let { actionProcessor ->
                                    CarouselActionHandler(actionProcessor) { action -> action }
                                }
                            // Vkusomania and family cards take their level label from the model;
                            // the size branch may still override the tag text, as GUEST does.
                            textViewLoyaltyLevelTag.text = value.levelLabel
                            loyaltyCardRoot.setBackgroundColor(value.levelColorRes)
                            textViewLogoText.setText(R.string.loyalty_card_vkusomania_logo_text)
                        }
                        is AeroflotCard -> {
                            bindCard(value)
                            // The generic card logo is hidden and the airline logo shown; bindCard
                            // just hid imageViewAeroflotLogo, so this later assignment is the one
                            // that takes effect.
                            imageViewCardLogo.isGone = true
                            imageViewAeroflotLogo.run {
                                isVisible = true
                                setImageResource(value.logoResId)
                            }
                            textViewLogoText.isGone = true
                        }
                        is FamilyMemberCard -> {
                            // Family member cards bind like Vkusomania cards but without the
                            // invitation view and with the family logo text.
                            bindCard(value)
                            textViewLoyaltyLevelTag.text = value.levelLabel
                            loyaltyCardRoot.setBackgroundColor(value.levelColorRes)
                            textViewLogoText.setText(R.string.loyalty_card_family_logo_text)
                        }
                        is GuestCard -> {
                            // Guest cards get only the shared fields; their look comes from the
                            // GUEST size branch.
                            bindCard(value)
                        }
                    }

                    // A null status model leaves loyaltyStatusView showing whatever it was given
                    // before.
                    value?.loyaltyStatusUiModel?.let {
                        loyaltyStatusView.uiModel = it
                    }

                    // Sizes, margins and visibilities depend on how the card is presented
                    value?.state?.let { state ->
                        requestLayout()
                        when (state) {
                            // LOADING shows the spinner and keeps the barcode area as a rounded
                            // placeholder at the loading height with 20-spacing margins on the
                            // sides and bottom; the root gets only a bottom margin and the
                            // authorization view is hidden.
                            CardSize.LOADING ->
                                with(binding) {
                                    this@LoyaltyCardView.run {
                                        ViewUtils2.applyCornerRadius(this, R.dimen.loyalty_card_corner_radius)
                                        progressBar.isVisible = true
                                        cardViewBarcode.run {
                                            isVisible = true
                                            dimenHeight(
                                                resources.getDimensionPixelSize(R.dimen.loyalty_card_barcode_loading_height),
                                                this
                                            )
                                            setBackgroundResource(R.drawable.family_invitation_round_corners)
                                            margins(
                                                start = resources.getDimensionPixelSize(R.dimen.spacings_20),
                                                top = 0,
                                                end = resources.getDimensionPixelSize(R.dimen.spacings_20),
                                                bottom = resources.getDimensionPixelSize(R.dimen.spacings_20)
                                            )
                                        }
                                        textViewLogoText.setText(R.string.loyalty_card_vkusomania_logo_text)
                                        loyaltyCardRoot.margins(
                                            start = 0,
                                            top = 0,
                                            end = 0,
                                            bottom = resources.getDimensionPixelSize(R.dimen.spacings_20)
                                        )
                                        authorizationViewHomeFeed.isGone = true
                                    }
                                }
                            // GUEST collapses the barcode area to zero height and is the only
                            // state that shows the authorization view; the level tag shows the
                            // guest label instead of a level.
                            CardSize.GUEST ->
                                with(binding) {
                                    this@LoyaltyCardView.run {
                                        dimenHeight(resources.getDimensionPixelSize(R.dimen.loyalty_card_height_guest), this)
                                        textViewLogoText.setText(R.string.loyalty_card_vkusomania_logo_text)
                                        textViewLoyaltyLevelTag.run {
                                            isVisible = true
                                            setText(R.string.loyalty_card_mini_guest_level_tag)
                                        }
                                        imageViewCardLogo.isVisible = true
                                        cardViewBarcode.run {
                                            // Offsets are reset to 0 on both the barcode card and
                                            // the root, so any offset left from another state is
                                            // removed.
                                            applyOffset(0)
                                            layoutParams.height = 0
                                        }
                                        authorizationViewHomeFeed.isVisible = true
                                        loyaltyCardRoot.applyOffset(0)
                                    }
                                }
                            // NORMAL is the expanded card: expanded card and barcode heights,
                            // status view and right arrow visible, root margins cleared to zero.
                            CardSize.NORMAL ->
                                with(binding) {
                                    this@LoyaltyCardView.run {
                                        dimenHeight(resources.getDimensionPixelSize(R.dimen.loyalty_card_height_expanded), this)
                                        ViewUtils2.applyCornerRadius(this, R.dimen.loyalty_card_corner_radius)
                                        textViewLoyaltyLevelTag.isVisible = true
                                        loyaltyStatusView.isVisible = true
                                        imageViewCardLogo.isVisible = true
                                        cardViewBarcode.run {
                                            isVisible = true
                                            layoutParams.height =
                                                resources.getDimensionPixelSize(R.dimen.loyalty_card_barcode_height_expanded)
                                            margins(
                                                start = resources.getDimensionPixelSize(R.dimen.spacings_20),
                                                top = 0,
                                                end = resources.getDimensionPixelSize(R.dimen.spacings_20),
                                                bottom = resources.getDimensionPixelSize(R.dimen.spacings_20)
                                                )
                                        }
                                        // The printed card number is hidden here and shown in
                                        // DETAILED and PREVIEW.
                                        barcodeView.setCardNumberIsVisible(false)
                                        imageViewArrowRight.isVisible = true
                                        authorizationViewHomeFeed.isGone = true
                                        loyaltyCardRoot.margins(all = 0)
                                    }
                                }
                            // DETAILED is the full-screen style card: taller height, blur,
                            // gradient and background image shown, and the tag, logo and logo text
                            // all tinted black.
                            CardSize.DETAILED ->
                                with(binding) {
                                    this@LoyaltyCardView.run {
                                        dimenHeight(resources.getDimensionPixelSize(R.dimen.loyalty_card_height_detailed), this)
                                        ViewUtils2.applyCornerRadius(this, R.dimen.loyalty_card_corner_radius)
                                        textViewLoyaltyLevelTag.run {
                                            isVisible = true
                                            val color = ContextCompat.getColor(context, R.color.black_100)
                                            textViewLoyaltyLevelTag.setTextColor(color)
                                        }
                                        textViewLogoText.run {
                                            setText(R.string.loyalty_card_vkusomania_logo_text)
                                        }
                                        blurView.isVisible = true
                                        viewGradient.isVisible = true
                                        imageViewBackground.isVisible = true
                                        imageViewCardLogo.apply {
                                            // INVISIBLE rather than GONE keeps the logo's space
                                            // for Aeroflot cards, so the logo text beside it does
                                            // not shift; for Aeroflot cards the airline logo shown
                                            // in the type branch stays visible.
                                            visibility =
                                                if (value is AeroflotCard) View.INVISIBLE else View.VISIBLE
                                            setColorFilter(
                                                ContextCompat.getColor(
                                                    context,
                                                    R.color.black_100
                                                )
                                            )
                                        }
                                        imageViewCardLogo.margins(all = 0)
                                        textViewLogoText.run {
                                            setTextAppearance(
                                                context,
                                                R.style.Text_AzbukaVkusa_Regular_Label_L
                                            )
                                            setTextColor(
                                                ContextCompat.getColor(
                                                    context,
                                                    R.color.black_100
                                                )
                                            )
                                            // Letter spacing is in ems, so -0.04 tightens the logo
                                            // text by 4% of the text size.
                                            letterSpacing = -0.04f
                                            margins(
                                                start = resources.getDimensionPixelSize(R.dimen.spacings_8),
                                                top = 0,
                                                end = resources.getDimensionPixelSize(R.dimen.spacings_20),
                                                bottom = resources.getDimensionPixelSize(R.dimen.spacings_8),
                                            )
                                        }
                                        cardViewBarcode.run {
                                            isVisible = true
                                            margins(
                                                start = resources.getDimensionPixelSize(R.dimen.spacings_8),
                                                top = 0,
                                                end = resources.getDimensionPixelSize(R.dimen.spacings_8),
                                                bottom = 0
                                            )
                                            // updateLayoutParams assigns the params back to the
                                            // view, so the new height is picked up at the next
                                            // layout.
                                            updateLayoutParams {
                                                height = resources.getDimensionPixelSize(
                                                    R.dimen.loyalty_card_barcode_height_detailed
                                                )
                                            }
                                            radius =
                                                resources.getDimension(
                                                    R.dimen.corner_radius_8,
                                                )
                                        }
                                        imageArrowLeft.apply {
                                            // The left arrow shows only when the model allows back
                                            // navigation; INVISIBLE keeps its slot so the header
                                            // layout stays the same.
                                            visibility =
                                                if (value?.isBackNavigationEnabled == true) View.VISIBLE else View.INVISIBLE
                                        }
                                        barcodeView.setCardNumberIsVisible(true)
                                        // Half transparency on the background view lets the
                                        // background image and gradient show through behind the
                                        // card content.
                                        viewBackground.alpha = 0.5f
                                        authorizationViewHomeFeed.isGone = true
                                    }
                                }
                            // PREVIEW turns the card into a barcode-only preview: the barcode card
                            // is given the full preview height, the status view is collapsed to
                            // zero height, all margins around the barcode are removed and the tag,
                            // arrows and logo are hidden.
                            CardSize.PREVIEW ->
                                with(binding) {
                                    this@LoyaltyCardView.run {
                                        dimenHeight(
                                            resources.getDimensionPixelSize(R.dimen.loyalty_card_height_preview_splash),
                                            this
                                        )
                                        textViewLoyaltyLevelTag.isGone = true
                                        barcodeView.setCardNumberIsVisible(true)
                                        cardViewBarcode.run {
                                            isVisible = true
                                            // The corner radius is applied to loyaltyCardRoot
                                            // here, not to the barcode card itself.
                                            ViewUtils2.applyCornerRadius(loyaltyCardRoot, R.dimen.loyalty_card_corner_radius)
                                            dimenHeight(
                                                resources.getDimensionPixelSize(R.dimen.loyalty_card_height_preview_splash),
                                                this
                                            )
                                        }
                                        loyaltyStatusView.run {
                                            layoutParams.height = 0
                                        }
                                        barcodeView.margins(all = 0)
                                        cardViewBarcode.margins(all = 0)
                                        loyaltyStatusView.margins(all = 0)
                                        cardViewBarcode.isVisible = true
                                        imageArrowLeft.isGone = true
                                        imageViewArrowRight.isGone = true
                                        imageViewCardLogo.isGone = true
                                        authorizationViewHomeFeed.isGone = true
                                    }
                                }
                        }
                    }
                }
            } else if (value == null) {
                // Only reached when null is assigned while the model is already null.
                resetUi()
            }
        }

    /**
     * Clears the data shown by the barcode and the level tag and hides the spinner; it does not
     * touch visibility of other child views.
     */
    private fun resetUi() {
        with(binding) {
            barcodeView.setBarcode(null)
            barcodeView.setCardNumber(null)
            textViewLoyaltyLevelTag.text = null
            progressBar.isGone = true
        }
    }

    /**
     * Fills the fields shared by every card type and picks the barcode card's tap behaviour.
     * Called first in each type branch, so the type-specific lines after it can override what it
     * sets.
     */
    private fun bindCard(card: LoyaltyCardUiModel) {
        with(binding) {
            // A null card number stays null, so the barcode view gets no number; otherwise it is
            // passed through DateUtils2.formatCardNumber before display.
            val cardNumberStyled = card.cardNumber?.let(DateUtils2::formatCardNumber)
            barcodeView.setBarcode(card.barcode)
            barcodeView.setCardNumber(cardNumberStyled)
            imageViewCardLogo.setImageResource(card.logoResId)
            imageViewBackground.isVisible = card.backgroundResId != null
            this@LoyaltyCardView.elevation = 0f
            // Resource id 0 clears the image, so a model without a background does not keep the
            // previous card's picture; the gradient below is cleared the same way.
            card.backgroundResId?.let { imageViewBackground.setImageResource(it) }
                ?: imageViewBackground.setImageResource(0)
            card.gradientResId?.let { viewGradient.setBackgroundResource(it) }
                ?: viewGradient.setBackgroundResource(0)
            // This replaces the click listener set in init on every bind: with back navigation
            // enabled a tap sends Back instead of opening the QR screen.
            if (card.isBackNavigationEnabled) {
                cardViewBarcode.setOnClickListener {
                    actionProcessor?.handle(Back)
                }
            } else {
                cardViewBarcode.setOnClickListener { openQr() }
            }
            // Reset here so that only the Aeroflot branch, which runs after this, can show the
            // airline logo.
            imageViewAeroflotLogo.isVisible = false
        }
    }

    /**
     * Event sink for every click and long press on the card. Changing it rewraps the status view's
     * handler at once, but the invitation view keeps the handler it got at the last uiModel bind.
     */
    var actionProcessor: EventHandler? = null
        set(value) {
            field = value
            binding.loyaltyStatusView.apply {
                // Null clears the status view's handler; otherwise the processor is wrapped so
                // actions pass through unchanged.
                actionProcessor = value?.let { actionProcessor ->
                    CarouselActionHandler(actionProcessor) { action -> action }
                }
            }
        }

    init {
        // Inflated with attachToRoot false and added explicitly, so the layout root becomes this
        // card's single child and binding can be created from it.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_loyalty_card, this, false)
        addView(root)
        binding = LoyaltyCardBinding.bind(root)
        with(binding) {
            cardViewBarcode.run {
                // The long press reports an analytics event, guest or client depending on the
                // current model, and returns true so the press is consumed and no click follows.
                setOnLongClickListener {
                    actionProcessor?.handle(
                        Analytics(
                            if (uiModel is GuestCard) CardScreenAction.LONG_PRESS_GUEST_CARD else CardScreenAction.LONG_PRESS_CLIENT_CARD
                        )
                    )
                    true
                }
                // Default tap behaviour until a model is bound; bindCard replaces this listener.
                setOnClickListener { openQr() }
            }
        }
    }

    /**
     * Chooses the QR screen by card type: Vkusomania cards open the loyalty QR screen, family
     * member cards the family QR screen, and any other model or null yields NoAction, which is
     * still passed to the handler.
     */
    private fun openQr() {
        actionProcessor?.handle(
            when (uiModel) {
                is VkusomaniaCard ->
                    NavigateInTab(to = MainNavigation.QR_LOYALTY_SCREEN)
                is FamilyMemberCard ->
                    NavigateInTab(to = MainNavigation.QR_FAMILY_LOYALTY_SCREEN)
                else -> NoAction
            }
        )
    }

    // Fades the card out as the app bar collapses and hides it once fully transparent
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // With a scroll range of 300 px, an offset of -150 gives alpha 1 - 150/300 = 0.5 and -300
        // gives 0, which hides the view. A range of 0 keeps alpha at 1 instead of dividing by
        // zero.
        val range = appBarLayout.totalScrollRange
        alpha = if (range == 0) 1f else 1f - Math.abs(verticalOffset.toFloat() / range.toFloat())
        isVisible = alpha > 0f
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
