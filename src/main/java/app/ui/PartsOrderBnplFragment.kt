/*
 * Shows the pay-in-parts order screen for BnplViewModel, turning clicks and the agreement checkbox
 * into BnplEvent values. observeViewModel runs one collector per view-model flow while the
 * fragment is started, and each collector updates its own part of the screen. These parts are the
 * commission text and color, root visibility, the agreement dialog, the agreement text, the pay
 * button label, the selected card block, the payments list, and the total with the checkbox.
 * createBinding builds the binding by hand, walking three nested includes, each with its own
 * missing-id tracker.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.payment3.BnplEvent
import app.payment3.BnplHandler
import app.payment3.BnplViewModel
import app.payment3.CompoundWalletLayout
import app.payment3.PartsOrderBnplBinding
import app.payment3.SelectedCardLayout
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SdkComponentHolder
import spay.sdk.view.CardLogoCompositeView

class PartsOrderBnplFragment : BaseBindingFragment<BnplViewModel, PartsOrderBnplBinding>() {
    override fun getViewModelClass() = BnplViewModel::class.java

    /**
     * Both the card selection button and the selected-card block send CardListShow, so either one
     * opens the card list.
     */
    override fun setupClickListeners() {
        binding.cancelButton.setOnClickListener { viewModel.handleEvent(BnplEvent.Cancel) }
        binding.cardSelectionButton.setOnClickListener { viewModel.handleEvent(BnplEvent.CardListShow) }
        binding.payPartsButton.setOnClickListener { viewModel.handleEvent(BnplEvent.PayParts) }
        // setChecked fires this listener only when the state changes, and the contractState
        // collector sets isChecked. A contract whose isApplied differs from the box therefore
        // sends CheckAcceptContract back to the view model.
        binding.agreementCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.handleEvent(BnplEvent.CheckAcceptContract(isChecked)) }
    }

    /**
     * Setting a listener again replaces the previous one, so repeated calls leave one listener per
     * control.
     */
    override fun setupViews() = setupClickListeners()

    override fun observeViewModel() {
        with(binding) {
            val bnplPlanState = viewModel.bnplPlanState.filterNotNull()
            val state = Lifecycle.State.STARTED
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    bnplPlanState.collect {
                        // When isBlocked is set, commission.fadeOut() runs first. Nothing in this
                        // collector reverses it, and the color and text are updated either way.
                        if(it.isBlocked)  commission.fadeOut()
                        // The flag picks a color resource, which is resolved through the view's
                        // context: isDefaultColor true gives spay_grey_subtitle_text_color, and
                        // false gives spay_red.
                        val color = if(it.isDefaultColor) R.color.spay_grey_subtitle_text_color else R.color.spay_red
                        commission.setTextColor(ContextCompat.getColor(commission.context, color))
                        commission.text = it.text
                    }
                }
            }

            val readyState = viewModel.readyState.filterNotNull()
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    readyState.collect {
                        // A false readyState hides the whole root, buttons included, and true
                        // shows it.
                        root.isVisible = it
                    }
                }
            }

            val bnplOfferState = viewModel.bnplOfferState.filterNotNull()
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    bnplOfferState.collect {
                        // Each non-null offer opens AgreeDialogFragment under its TAG, passing the
                        // offer under ARG_PARAM1. The dialog's view model is given as
                        // AgreeDialogViewModel.
                        launchWithViewModelFactory<AgreeDialogFragment, AgreeDialogViewModel>(
                            AgreeDialogFragment.TAG,
                            AgreeDialogFragment.ARG_PARAM1 to it
                        )
                    }
                }
            }

            val offerTextState = viewModel.offerTextState.filterNotNull()
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    offerTextState.collect { simpleTextData ->
                        simpleTextData?.let { binding.agreementText.text = it.text }
                    }
                }
            }

            val userInfoState = viewModel.userInfoState.filterNotNull()
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    userInfoState.collect {
                        // The payment count is formatted into the pay_parts string, so
                        // currentPayments 4 passes "4".
                        payPartsButton.text = root.context.getString(R.string.pay_parts, "${it.currentPayments}")
                    }
                }
            }

            // This flow is not null-filtered. A null card is a state of its own: it disables the
            // pay button, hides the selected-card block and clears the title.
            val selectedCardState = viewModel.selectedCardState
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    selectedCardState.collect {
                        payPartsButton.isEnabled = it != null

                        selectedCardInclude.root.isVisible = it != null
                        selectedCardInclude.silscCardLogoCv.setIssuer(it?.paySystem?.toLogoType())
                        // With lastFour 1234, the title is the pay system's presentationName, a
                        // space and 1234. A card without paySystem gets the word null from the
                        // string template.
                        selectedCardInclude.silscTvCardTitle.text = if(it != null) "${it.paySystem?.presentationName} ${it.lastFour}" else ""
                        // The description is formatted even for a null card, with lastFour passed
                        // as null.
                        selectedCardInclude.silscTvCardDescription.text = getString(R.string.card_last_numbers, it?.lastFour)
                        // The click listener is set again on every emission, replacing the one
                        // before.
                        selectedCardInclude.root.setOnClickListener { viewModel.handleEvent(BnplEvent.CardListShow) }
                    }
                }
            }

            val payDataState = viewModel.payDataState
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    payDataState.collect {
                        // Every emission builds a new adapter with that payTitles and submits that
                        // payments list, replacing the previous adapter and its list.
                        binding.spayPaymentsList.adapter =
                            SpayPaymentsAdapter(it.payTitles).also { adapter -> adapter.submitList(it.payments) }
                    }
                }
            }

            val contractState = viewModel.contractState
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    contractState.collect {
                        // totalText.color goes straight to setTextColor, so it must already be a
                        // color value. This differs from the commission, whose resource id is
                        // resolved through ContextCompat.
                        slobTotal.text = it.totalText.text
                        slobTotal.setTextColor(it.totalText.color)
                        // Setting isChecked fires the checkbox listener when the value changes, so
                        // the view model receives a CheckAcceptContract matching isApplied.
                        agreementCheckBox.isChecked = it.isApplied
                    }
                }
            }
        }
    }

    override fun injectDependencies() {
        SdkComponentHolder.Instance.handler
            ?.let { handlerMarker ->
                (handlerMarker as BnplHandler).apply {
                    // This screen takes its factory from mapFactoryProvider. With no handler the
                    // factory stays unset, and another handler type fails the cast.
                    viewModelFactory = mapFactoryProvider.get()
                }
            }
    }

    // Binds the inflated layout; the first missing view fails with its resource name.
    override fun createBinding(): PartsOrderBnplBinding {
        // The view is inflated with no parent, and its root must be a NestedScrollView, which is
        // cast when the binding is built.
        val view = layoutInflater.inflate(R.layout.spay_layout_parts_order_bnpl, null, false)
        // missingId tracks lookups in the outer layout, and each return@missing falls through to
        // the last throw. The includes below keep their own trackers and throw from inside.
        var missingId = R.id.spay_cancel_btn
        run missing@{
            val cancelButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as MaterialButton? ?: return@missing
            missingId = R.id.spay_card_selection_button
            val cardSelectionButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as CardView? ?: return@missing
            missingId = R.id.spay_commission
            val commission = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_pay_parts_btn
            val payPartsButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as MaterialButton? ?: return@missing
            missingId = R.id.spay_payments_list
            val paymentsList = ViewBindings.findChildViewById<android.view.View>(view, missingId) as RecyclerView? ?: return@missing
            missingId = R.id.spay_slo_include_compound_wallet
            // The include is found as a plain View and then cast to ConstraintLayout, so a wrong
            // type throws ClassCastException rather than the missing-view error.
            val compoundWalletView = ViewBindings.findChildViewById<android.view.View>(view, missingId) ?: return@missing
            val compoundWalletRoot = compoundWalletView as ConstraintLayout
            // The labelled run yields a CompoundWalletLayout through return@compoundWallet.
            // return@walletMissing ends only the inner run, reaching the throw that names the
            // include's missing child.
            val compoundWallet = run compoundWallet@{
                // A separate id is needed because missingId still names the include itself, which
                // was found.
                var walletMissingId = R.id.spay_silcw_compound_wallet_iv_more_cards
                run walletMissing@{
                    val moreCards = ViewBindings.findChildViewById<android.view.View>(compoundWalletView, walletMissingId) as AppCompatImageView?
                        ?: return@walletMissing
                    walletMissingId = R.id.spay_silcw_tv_wallet_amount
                    val walletAmount = ViewBindings.findChildViewById<android.view.View>(compoundWalletView, walletMissingId) as AppCompatTextView?
                        ?: return@walletMissing
                    walletMissingId = R.id.spay_silcw_tv_wallet_card_info
                    val walletCardInfo = ViewBindings.findChildViewById<android.view.View>(compoundWalletView, walletMissingId) as AppCompatTextView?
                        ?: return@walletMissing
                    walletMissingId = R.id.spay_silcw_wallet_logo_cv
                    val walletLogo = ViewBindings.findChildViewById<android.view.View>(compoundWalletView, walletMissingId) as CardLogoCompositeView?
                        ?: return@walletMissing
                    return@compoundWallet CompoundWalletLayout(moreCards, walletAmount, walletCardInfo,
                        compoundWalletRoot, walletLogo)
                }
                throw NullPointerException("Missing required view with ID: " +
                        compoundWalletView.resources.getResourceName(walletMissingId))
            }
            missingId = R.id.spay_slo_include_selected_card
            val selectedCardView = ViewBindings.findChildViewById<android.view.View>(view, missingId) ?: return@missing
            val selectedCard = run selectedCard@{
                var selectedCardMissingId = R.id.spay_silsc_card_logo_cv
                run selectedCardMissing@{
                    val cardLogo = ViewBindings.findChildViewById<android.view.View>(selectedCardView, selectedCardMissingId) as CardLogoCompositeView?
                        ?: return@selectedCardMissing
                    // The include root is cast only after the card logo is found, so a missing
                    // logo reports the logo's id before any cast error.
                    val selectedCardRoot = selectedCardView as ConstraintLayout
                    selectedCardMissingId = R.id.spay_silsc_iv_more_cards
                    val moreCards = ViewBindings.findChildViewById<android.view.View>(selectedCardView, selectedCardMissingId) as AppCompatImageView?
                        ?: return@selectedCardMissing
                    selectedCardMissingId = R.id.spay_silsc_tv_card_description
                    val cardDescription = ViewBindings.findChildViewById<android.view.View>(selectedCardView, selectedCardMissingId) as AppCompatTextView?
                        ?: return@selectedCardMissing
                    selectedCardMissingId = R.id.spay_silsc_tv_card_title
                    val cardTitle = ViewBindings.findChildViewById<android.view.View>(selectedCardView, selectedCardMissingId) as AppCompatTextView?
                        ?: return@selectedCardMissing
                    return@selectedCard SelectedCardLayout(moreCards, cardDescription, cardTitle,
                        selectedCardRoot, cardLogo)
                }
                throw NullPointerException("Missing required view with ID: " +
                        selectedCardView.resources.getResourceName(selectedCardMissingId))
            }
            missingId = R.id.spay_slo_inlude_no_card_error
            val noCardErrorView = ViewBindings.findChildViewById<android.view.View>(view, missingId) ?: return@missing
            // The no-card error include is only checked. Its three children and its root type must
            // be right, but nothing from it enters the binding.
            run noCardError@{
                var noCardErrorMissingId = R.id.spay_silnc_iv_alert_image
                run noCardErrorMissing@{
                    ViewBindings.findChildViewById<android.view.View>(noCardErrorView, noCardErrorMissingId) as AppCompatImageView?
                        ?: return@noCardErrorMissing
                    noCardErrorMissingId = R.id.spay_silnc_tv_choose_another_way
                    ViewBindings.findChildViewById<android.view.View>(noCardErrorView, noCardErrorMissingId) as AppCompatTextView?
                        ?: return@noCardErrorMissing
                    noCardErrorMissingId = R.id.spay_silnc_tv_no_card_text
                    ViewBindings.findChildViewById<android.view.View>(noCardErrorView, noCardErrorMissingId) as AppCompatTextView?
                        ?: return@noCardErrorMissing
                    // The cast result is discarded, so this line only asserts that the include
                    // root is a ConstraintLayout.
                    noCardErrorView as ConstraintLayout
                    return@noCardError
                }
                throw NullPointerException("Missing required view with ID: " +
                        noCardErrorView.resources.getResourceName(noCardErrorMissingId))
            }
            missingId = R.id.spay_slob_actv_agreement_conditions
            val agreementConditions = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_slob_actv_header
            val header = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_slob_actv_total
            val total = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_slob_chck_agreement_conditions
            val agreementCheckBox = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatCheckBox? ?: return@missing
            missingId = R.id.spay_slob_fl_total
            // The total frame and the inner root are checked for presence and type only.
            ViewBindings.findChildViewById<android.view.View>(view, missingId) as FrameLayout? ?: return@missing
            missingId = R.id.spay_slob_root
            ViewBindings.findChildViewById<android.view.View>(view, missingId) as ConstraintLayout? ?: return@missing
            // The binding keeps the two include layouts built above and the root cast to
            // NestedScrollView.
            return PartsOrderBnplBinding(view as NestedScrollView, cancelButton, cardSelectionButton,
                commission, payPartsButton, paymentsList, compoundWallet, selectedCard,
                agreementConditions, header, total, agreementCheckBox)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
