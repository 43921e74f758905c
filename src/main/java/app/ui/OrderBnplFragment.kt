package app.ui

import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import ui.chip.CheckedChangeListener
import com.google.android.material.button.MaterialButton
import coroutines.CoroutineLauncher
import flow.FlowWrappers
import lifecycle.LifecycleScopes
import payment.AgreeConditionCheckCollector
import app.payment3.BnplClickListener
import payment.DismissEventCollector
import payment.DisplayDataCollector
import payment.ErrorEventCollector
import payment.InstallmentDataCollector
import payment.LoadingDataCollector
import app.payment3.MapViewModelFactory
import app.payment3.OrderBnplBinding
import app.payment3.OrderBnplViewModel
import payment.ScreenComponent
import payment.SdkEvents
import payment.WithTotalCollector
import spay.sdk.R
import spay.sdk.SdkComponentHolder

class OrderBnplFragment : BaseBindingFragment<OrderBnplViewModel, OrderBnplBinding>() {

    override fun getViewModelClass(): Class<OrderBnplViewModel> {
        return OrderBnplViewModel::class.java
    }

    override fun injectDependencies() {
        val component = SdkComponentHolder.component
        // With no component the factory stays unset and BaseBindingFragment.onCreate fails on its
        // lateinit read; a component that is not a ScreenComponent throws at the cast.
        if (component != null) {
            viewModelFactory = (component as ScreenComponent).orderBnplViewModelFactory.get() as MapViewModelFactory
        }
    }

    override fun observeViewModel() {
        // Each flow is collected while the fragment is at least STARTED
        val withTotal = FlowWrappers.readOnly(viewModel.isWithTotalStateFlow)
        val state = Lifecycle.State.STARTED
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, WithTotalCollector(this, state, withTotal, null, this), 3)

        val installmentData = FlowWrappers.readOnly(viewModel.mutableInstallmentDataStateFlow)
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, InstallmentDataCollector(this, state, installmentData, null, this), 3)

        val displayData = FlowWrappers.readOnly(viewModel.displayDataStateFlow)
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, DisplayDataCollector(this, state, displayData, null, this), 3)

        val loadingData = FlowWrappers.readOnly(viewModel.loadingDataStateFlow)
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, LoadingDataCollector(this, state, loadingData, null, this), 3)

        val errorEvents = viewModel.errorEventSharedFlow
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, ErrorEventCollector(this, state, errorEvents, null, this), 3)

        val dismissEvents = viewModel.dismissEventEventSharedFlow
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, DismissEventCollector(this, state, dismissEvents, null, this), 3)

        val agreeConditionChecks = viewModel.agreeConditionCheckEventFlow
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, AgreeConditionCheckCollector(this, state, agreeConditionChecks, null, this), 3)
    }

    override fun setupViews() {
        binding.chckAgreementConditions.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        // Base onViewCreated calls setupClickListeners again right after setupViews;
        // setOnClickListener replaces the earlier listener, so each button keeps one listener.
        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // super.onStart sends FRAGMENT_STARTED first, so ORDER_BNPL_STARTED always follows it;
        // onStop sends ORDER_BNPL_STOPPED after FRAGMENT_STOPPED.
        viewModel.handleScreenEvent(SdkEvents.ORDER_BNPL_STARTED)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleScreenEvent(SdkEvents.ORDER_BNPL_STOPPED)
    }

    override fun setupClickListeners() {
        // Apply and decline share BnplClickListener and differ only in the index, 0 for apply and
        // 1 for decline.
        binding.mbApplyPaymentInInstallments.setOnClickListener(BnplClickListener(this, 0))

        binding.mbDeclinePaymentInInstallments.setOnClickListener(BnplClickListener(this, 1))
    }

    override fun createBinding(): OrderBnplBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_order_bnpl, null, false)
        // id always holds the last looked-up ID, so the exception names the first missing view; a
        // layout without spay_slob_fl_total reports that name even though every earlier view was
        // found.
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
                                    // The FrameLayout and ConstraintLayout are only checked for
                                    // presence and not kept in the binding, yet a missing one
                                    // still aborts creation.
                                    if (ViewBindings.findChildViewById<FrameLayout>(view, id) != null) {
                                        id = R.id.spay_slob_root
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                            id = R.id.spay_slob_rv_bnpl_payment_count
                                            val bnplPaymentCount = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                            if (bnplPaymentCount != null) {
                                                // The layout's root must be a NestedScrollView or
                                                // this cast throws.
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
