/*
 * Shows a form for the extra parts of an address: apartment, floor, porch and intercom fields, a
 * save agreement switch, and close and save buttons. onViewCreated takes the state holder and
 * action processor from the component, starts observing state, binds the error delegate, and then
 * wires every control so that it posts an AddressEditScreenUserAction. Each action carries a
 * lambda that returns the activity, so the activity is looked up when the handler uses it.
 * StateObserver turns UpdateAddressState into the save button's enabled state and the text of each
 * field.
 */
package ru.av.feature.address.screens.edit.view

import app.events2.ActionProcessor
import addresseditdi.AddressEditComponentImpl
import addressfield.AddressFieldType
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentAddressEditBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import errorhandling.ErrorHandlerDelegateFactory
import ru.av.core.viewbindingpropertydelegate.viewBinding

class AddressEditFragment : BaseFragment(
    R.layout.fragment_address_edit
) {

    /**
     * Assigned in onViewCreated from the component's provider; read by StateObserver's source.
     */
    lateinit var stateProvider: LifecycleHolder<AddressEditScreenState>

    lateinit var actionProcessor: ActionProcessor

    val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>("ru.av.feature.address.screens.edit.view.ARGUMENTS")
    }

    /**
     * Created on first access and then kept by the fragment instance, so a recreated view reuses
     * the same component.
     */
    private val component by lazy { AddressEditComponentImpl(this) }

    val binding: FragmentAddressEditBinding by viewBinding(FragmentAddressEditBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(component as AddressEditComponentImpl) {
            // Both values are fetched again from the providers on every onViewCreated.
            stateProvider = stateProviderProvider.get()
            actionProcessor = actionProcessorProvider.get()
        }

        stateProvider.lifecycle.observe(viewLifecycleOwner, StateObserver())
        // The view model's errors (a refused save) show as alerts over the screen.
        ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(component, childFragmentManager, component.errorHandler)
            .bindErrors(viewLifecycleOwner)

        with(binding) {
            closeButton.setOnClickListener {
                // requireActivity inside the lambda runs only when the handler calls it, and
                // throws if the fragment is detached at that moment.
                actionProcessor.handle(AddressEditScreenUserAction.OnBackButtonPressed { requireActivity() })
            }

            saveButton.setOnClickListener {
                actionProcessor.handle(AddressEditScreenUserAction.OnSaveAddressButtonClick { requireActivity() })
            }

            // Every toggle posts the new checked value.
            switchApproves.setOnCheckedChangeListener { _, value ->
                actionProcessor.handle(
                    AddressEditScreenUserAction.AddressSaveAgreementChange(value) { requireActivity() }
                )
            }

            // Every text change posts the field's type with its new text; the four inputs differ
            // only in the AddressFieldType they send.
            inputViewAppartment.setTextValueListener {
                actionProcessor.handle(
                    AddressEditScreenUserAction.AddressFieldChange(AddressFieldType.APARTMENT, it) { requireActivity() }
                )
            }

            inputViewFloor.setTextValueListener {
                actionProcessor.handle(
                    AddressEditScreenUserAction.AddressFieldChange(AddressFieldType.FLOOR, it) { requireActivity() }
                )
            }

            inputViewPorch.setTextValueListener {
                actionProcessor.handle(
                    AddressEditScreenUserAction.AddressFieldChange(AddressFieldType.PORCH, it) { requireActivity() }
                )
            }

            inputViewIntercom.setTextValueListener {
                actionProcessor.handle(
                    AddressEditScreenUserAction.AddressFieldChange(AddressFieldType.INTERCOM, it) { requireActivity() }
                )
            }
        }
    }

    companion object

    private inner class StateObserver : Observer<AddressEditScreenState> {

        override fun onChanged(addressEditState: AddressEditScreenState) {
            // Only UpdateAddressState changes the screen; any other state is ignored.
            when (addressEditState) {
                is AddressEditScreenState.UpdateAddressState -> {
                    with(binding) {
                        saveButton.isEnabled = addressEditState.saveButtonEnabled

                        with(addressEditState.content) {
                            // The apartment input is filled from the PRIMARY component, while its
                            // edits are sent as APARTMENT.
                            inputViewAppartment.setText(
                                addressComponents.find { it.type == AddressComponentUI.Type.PRIMARY }
                                    ?.stringValue
                            )

                            // find takes the first component of the type; when none matches, null
                            // is passed to setText.
                            inputViewFloor.setText(addressComponents.find { it.type == AddressComponentUI.Type.FLOOR }?.stringValue)
                            inputViewPorch.setText(addressComponents.find { it.type == AddressComponentUI.Type.PORCH }?.stringValue)
                            inputViewFloor.setText(addressComponents.find { it.type == AddressComponentUI.Type.FLOOR }?.stringValue)
                            inputViewIntercom.setText(addressComponents.find { it.type == AddressComponentUI.Type.INTERCOM }?.stringValue)
                        }
                    }
                }
            }
        }
    }
}
