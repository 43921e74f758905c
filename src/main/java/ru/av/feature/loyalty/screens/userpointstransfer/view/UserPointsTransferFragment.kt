/*
 * Screen for sending points to another user by phone. onViewCreated takes its handler, state,
 * effects, error delegate and nav controller from the lazily built component. It observes state
 * only to enable or disable the transfer button, and effects only to show toasts. The phone field,
 * the contact picker and the amount field each send their changes as actions, and the transfer
 * button sends ConfirmTransferAction. The amount field's title depends on the kind of transfer
 * arguments.
 */
package ru.av.feature.loyalty.screens.userpointstransfer.view

import android.os.Bundle
import android.view.View
import contactpicker.PickContactContract
import componentholder.ComponentHolder
import app.module.Registrar
import errormodule.ErrorHandlerDelegateProvider
import errors.ErrorHandlerDelegate
import android.widget.Toast
import app.events2.EventHandler
import app.lambdas2.ConfirmTransferAction
import app.lambdas2.PhoneChangedAction
import app.lambdas2.PointsValueChangedAction
import app.lambdas2.ShowSnackBarEffect
import app.lambdas2.TransferData
import app.lambdas2.TransferState
import app.bonuses.LoadingStatus
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import checks.NullChecks
import navhost.NavHost
import app.settings3.Marker
import pointstransfer.UserPointsTransferComponent
import pointstransfer.UserPointsTransferComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentUserPointsTransferBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.bonuses.SettingsMainOptionUiModel
import app.store3.LifecycleHolder
import transferargs.StampsTransferArguments
import transferargs.TransferArguments

class UserPointsTransferFragment :
    BaseFragment(R.layout.fragment_user_points_transfer),
    ComponentHolder,
    NavHost,
    SearchScreen {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this property must be read from only one thread,
     * which here is the main thread in onViewCreated.
     */
    override val component: UserPointsTransferComponent by lazy(LazyThreadSafetyMode.NONE) {
        UserPointsTransferComponent.create(this)
    }
    val order: Int = R.id.constraintLayoutContent

    /**
     * requireArguments throws if the fragment has no arguments bundle. A bundle without this key
     * gives null, and the title choice below treats null the same as bonuses.
     */
    internal val transferArguments: TransferArguments? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<TransferArguments>(TRANSFER_ARGUMENTS)
    }

    override lateinit var actionProcessor: EventHandler

    private val binding: FragmentUserPointsTransferBinding by viewBinding(FragmentUserPointsTransferBinding::bind)

    private lateinit var stateProvider: LifecycleHolder<TransferState>
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override lateinit var navController: Marker

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(PickContactContract()) { phone ->
        // A picked contact is a whole phone; a cancelled pick leaves the field as it is.
        if (phone != null) {
            binding.inputViewPhone.setText(phone)
            actionProcessor.handle(PhoneChangedAction(phone, true))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken straight from the component's providers.
        val userComponent = component as UserPointsTransferComponentImpl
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

        // The button is enabled only for a TransferData state whose actionButtonState is ACTIVE.
        // Any other state type or status disables it.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            binding.buttonTransfer.isEnabled = (state as? TransferData)?.actionButtonState == LoadingStatus.ACTIVE
        }
        effectsPublisher.component
            .observe(viewLifecycleOwner) { effect ->
                if (effect is ShowSnackBarEffect) {
                    // ShowSnackBarEffect is shown as a short Toast with its message text, and
                    // other effects are ignored.
                    Toast.makeText(requireContext(), effect.uiModel.messageText, Toast.LENGTH_SHORT).show()
                }
            }
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        // The contacts icon picks the phone from the contacts.
        binding.inputViewPhone.endImageClickListener = {
            resultLauncher.launch(Unit)
        }
        // Each phone edit sends PhoneChangedAction with the field's own filled flag, while a
        // contact pick always passes true. The third argument is not used.
        binding.inputViewPhone.textValueListener = { isFilled, phone, _ ->
            actionProcessor.handle(PhoneChangedAction(phone, isFilled))
        }
        binding.inputViewAmount.setTextValueListener { amount ->
            actionProcessor.handle(PointsValueChangedAction(amount))
        }

        // Stamps arguments get the stamps title, and any other arguments, or none, get the bonuses
        // title.
        binding.inputViewAmount.setTitle(
            requireContext().getString(
                if (transferArguments is StampsTransferArguments) R.string.exchange_screen_stamps
                else R.string.exchange_screen_bonuses
            )
        )
        binding.buttonTransfer.uiModel =
            SettingsMainOptionUiModel(
                R.string.bonuses_transfer_button_action_text
            )
        binding.buttonTransfer.setOnClickListener {
            actionProcessor.handle(ConfirmTransferAction)
        }
    }

    companion object {
        private const val TRANSFER_ARGUMENTS = "ru.av.feature.loyalty.screens.pointstransfer.TRANSFER_ARGUMENTS"
    }
}
