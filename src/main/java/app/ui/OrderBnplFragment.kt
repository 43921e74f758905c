/*
 * Builds a screen from a header, a total, a commission text, an agreement text and checkbox, a
 * list of payment parts, and apply and decline buttons. Seven view-model flows are each collected
 * into BnplOrderStateEmitter, tagged with their position in a list. Agreement checkbox changes are
 * dispatched as BnplCheckboxToggled, and the two buttons feed BnplClickListener with indexes 0 and
 * 1. onStart and onStop send ORDER_BNPL events after the base SdkEvents.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import app.payment3.BnplCheckboxToggled
import app.payment3.BnplClickListener
import app.payment3.BnplOrderStateEmitter
import app.payment3.OrderBnplBinding
import app.payment3.OrderBnplViewModel
import kotlinx.coroutines.launch
import payment.SdkEvents
import spay.sdk.R
import spay.sdk.SdkComponentHolder

class OrderBnplFragment : BaseBindingFragment<OrderBnplViewModel, OrderBnplBinding>() {

    override fun getViewModelClass(): Class<OrderBnplViewModel> {
        return OrderBnplViewModel::class.java
    }

    override fun injectDependencies() {
        val component = SdkComponentHolder.handler
        // With no payment's graph the factory stays unset and BaseBindingFragment.onCreate fails on its
        // lateinit read.
        if (component != null) {
            viewModelFactory = component.orderBnplViewModelFactory.get()
        }
    }

    override fun observeViewModel() {
        // Each flow is collected while the fragment is at least STARTED, into the screen's renderer: the header, the
        // total, the parts, the agreement's text, the commission, the checkbox and the apply button, in the renderer's
        // order of kinds.
        val state = Lifecycle.State.STARTED
        // The list position becomes the kind passed to BnplOrderStateEmitter: 0 is
        // displayDataStateFlow and 6 is applyEnabledStateFlow. Reordering this list changes which
        // kind each flow is rendered as.
        listOf(
            viewModel.displayDataStateFlow, viewModel.isWithTotalStateFlow, viewModel.mutableInstallmentDataStateFlow,
            viewModel.agreementTextStateFlow, viewModel.commissionStateFlow, viewModel.agreeConditionCheckEventFlow,
            viewModel.applyEnabledStateFlow,
        ).forEachIndexed { kind, flow ->
            lifecycleScope.launch { repeatOnLifecycle(state) { flow.collect(BnplOrderStateEmitter(this@OrderBnplFragment, kind)) } }
        }
    }

    override fun setupViews() {
        // A CompoundButton listener fires on every change to the checked state, including changes
        // made in code.
        binding.chckAgreementConditions.setOnCheckedChangeListener { _, checked -> onAgreementChecked(checked) }
        // onViewCreated calls setupClickListeners again right after setupViews. setOnClickListener
        // replaces the earlier listener, so each button keeps one listener.
        setupClickListeners()
    }

    /** The agreement checkbox: the apply button's enabled state mirrors it, so unchecking disables it. */
    fun onAgreementChecked(checked: Boolean) {
        // Runs before the button is updated, so the view model receives the new value first.
        viewModel.dispatch(BnplCheckboxToggled(checked))
        binding.mbApplyPaymentInInstallments.isEnabled = checked
    }

    override fun onStart() {
        super.onStart()
        // super has already sent FRAGMENT_STARTED, so ORDER_BNPL_STARTED follows it. onStop
        // likewise sends ORDER_BNPL_STOPPED after FRAGMENT_STOPPED.
        viewModel.handleScreenEvent(SdkEvents.ORDER_BNPL_STARTED)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleScreenEvent(SdkEvents.ORDER_BNPL_STOPPED)
    }

    override fun setupClickListeners() {
        // Index 0 marks apply and 1 marks decline for the shared BnplClickListener type.
        binding.mbApplyPaymentInInstallments.setOnClickListener(BnplClickListener(this, 0))

        binding.mbDeclinePaymentInInstallments.setOnClickListener(BnplClickListener(this, 1))
    }

    override fun createBinding(): OrderBnplBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_order_bnpl, null, false)
        // Each time a lookup succeeds, id moves on to the next ID, so a failed lookup leaves id
        // naming that view. For example, a missing header stops at spay_slob_actv_header and
        // throws NullPointerException naming it.
        var id = R.id.spay_commission
        val commission = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (commission != null) {
            id = R.id.spay_lob_mb_apply_payment_in_installments
            val applyButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (applyButton != null) {
                id = R.id.spay_lob_mb_decline_payment_in_installments
                val declineButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (declineButton != null) {
                    id = R.id.spay_slob_actv_agreement_conditions
                    val agreementConditions = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (agreementConditions != null) {
                        id = R.id.spay_slob_actv_header
                        val header = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (header != null) {
                            id = R.id.spay_slob_actv_total
                            val total = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (total != null) {
                                id = R.id.spay_slob_chck_agreement_conditions
                                val agreementCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id)
                                if (agreementCheckBox != null) {
                                    id = R.id.spay_slob_fl_total
                                    // The total's frame and the inner root are only checked for
                                    // presence. Neither is stored in the binding, but the layout
                                    // must still contain both.
                                    if (ViewBindings.findChildViewById<FrameLayout>(view, id) != null) {
                                        id = R.id.spay_slob_root
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                            id = R.id.spay_slob_rv_bnpl_payment_count
                                            val bnplPaymentCount = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                            if (bnplPaymentCount != null) {
                                                // The outer view is cast to NestedScrollView only
                                                // after all ten lookups succeed; the cast throws
                                                // ClassCastException if the layout root is another
                                                // type.
                                                return OrderBnplBinding(
                                                    view as NestedScrollView, commission, applyButton, declineButton,
                                                    agreementConditions, header, total, agreementCheckBox, bnplPaymentCount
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
