package ru.av.feature.loyalty.screens.userpointstransfer.view

import android.os.Bundle
import android.view.View
import contactpicker.PickContactContract
import main.handler.ComponentHolder
import app.module.Registrar
import errormodule.ErrorHandlerDelegateProvider
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import checks.NullChecks
import navhost.NavHost
import app.settings3.Marker
import pointstransfer.UserPointsTransferComponent
import pointstransfer.UserPointsTransferComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentUserPointsTransferBinding
import ru.av.feature.loyalty.screens.userpointstransfer.UserPointsTransferAction
import ru.av.feature.loyalty.screens.userpointstransfer.UserPointsTransferEffect
import ru.av.vkusomania.R
import screen.SearchScreen
import app.bonuses.SettingsMainOptionUiModel
import app.store3.LifecycleHolder
import transfer.StampsTransferArguments
import transfer.TransferArguments

class UserPointsTransferFragment :
    BaseFragment(R.layout.fragment_user_points_transfer),
    ComponentHolder,
    NavHost,
    SearchScreen {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the component must first be read on the main
     * thread; it then lives as long as the fragment, not the view.
     */
    override val component: UserPointsTransferComponent by lazy(LazyThreadSafetyMode.NONE) {
        UserPointsTransferComponent.create(this)
    }
    override val order: Int = R.id.constraintLayoutContent

    /**
     * requireArguments() throws if the fragment was created without a bundle; a missing key only
     * gives null, which shows the bonuses title.
     */
    private val transferArguments: TransferArguments? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<TransferArguments>(TRANSFER_ARGUMENTS)
    }

    override lateinit var actionProcessor: EventHandler

    private val binding: FragmentUserPointsTransferBinding by viewBinding(FragmentUserPointsTransferBinding::bind)

    private lateinit var stateProvider: LifecycleHolder
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override lateinit var navController: Marker

    /**
     * Registered in a property initializer because AndroidX only allows registerForActivityResult
     * before the fragment is STARTED; registering later throws.
     */
    private val resultLauncher = registerForActivityResult(PickContactContract()) { phone ->
        actionProcessor.process(UserPointsTransferAction.ContactPicked(phone))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken straight from the component's providers.
        val userComponent = component as UserPointsTransferComponentImpl
        // Must be assigned before any listener below can fire; the contact result callback above
        // also relies on it.
        actionProcessor = userComponent.actionProcessorProvider.get()
        stateProvider = userComponent.stateProviderProvider.get()
        effectsPublisher = userComponent.effectsPublisherProvider.get()
        val fragment = userComponent.fragment
        val fragmentManager = fragment.childFragmentManager
        NullChecks.checkProvided(fragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegateProvider.provide(
            userComponent.errorHandlerModule,
            fragmentManager,
            userComponent.errorHandlerFactoryProvider.get()
        )
        navController = userComponent.navControllerProvider.get()

        // Bound to viewLifecycleOwner so observers stop with the view and are not added twice when
        // the view is recreated.
        stateProvider.state.observe(viewLifecycleOwner) { state ->
            binding.buttonTransfer.isEnabled = state.isTransferEnabled
        }
        effectsPublisher.component
            .observe(viewLifecycleOwner) { effect ->
                if (effect is UserPointsTransferEffect.OpenContacts) {
                    resultLauncher.launch(Unit)
                }
            }
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        binding.inputViewPhone.setEndImageClickListener {
            actionProcessor.process(UserPointsTransferAction.ContactsClick)
        }
        binding.inputViewPhone.setTextValueListener { phone ->
            actionProcessor.process(UserPointsTransferAction.PhoneChanged(phone))
        }
        binding.inputViewAmount.setTextValueListener { amount ->
            actionProcessor.process(UserPointsTransferAction.AmountChanged(amount))
        }

        // Only StampsTransferArguments gets the stamps title; any other arguments, or none, fall
        // back to bonuses.
        binding.inputViewAmount.setTitle(
            requireContext().getString(
                if (transferArguments is StampsTransferArguments) R.string.exchange_screen_stamps
                else R.string.exchange_screen_bonuses
            )
        )
        binding.buttonTransfer.setUiModel(
            SettingsMainOptionUiModel(
                R.string.bonuses_transfer_button_action_text
            )
        )
        binding.buttonTransfer.setOnClickListener {
            actionProcessor.process(UserPointsTransferAction.TransferClick)
        }
    }

    companion object {
        /**
         * Callers must put TransferArguments under exactly this key, or transferArguments stays
         * null.
         */
        private const val TRANSFER_ARGUMENTS = "ru.av.feature.loyalty.screens.pointstransfer.TRANSFER_ARGUMENTS"
    }
}
