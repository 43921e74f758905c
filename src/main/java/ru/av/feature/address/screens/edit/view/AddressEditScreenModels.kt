package ru.av.feature.address.screens.edit.view

import android.app.Activity
import addressfield.AddressFieldType
import app.events2.Action2

/** What the address edit screen's views send; each carries the way to its activity. */
sealed class AddressEditScreenUserAction(val activity: () -> Activity) : Action2 {
    class OnBackButtonPressed(activity: () -> Activity) : AddressEditScreenUserAction(activity)

    class OnSaveAddressButtonClick(activity: () -> Activity) : AddressEditScreenUserAction(activity)

    class AddressSaveAgreementChange(val value: Boolean, activity: () -> Activity) : AddressEditScreenUserAction(activity)

    class AddressFieldChange(val type: AddressFieldType, val value: String, activity: () -> Activity) : AddressEditScreenUserAction(activity)
}

/** The address edit screen's state: loading, then the address' details ([UpdateAddressState]). */
abstract class AddressEditScreenState {
    object Loading : AddressEditScreenState()

    data class UpdateAddressState(val content: AddressEditContent, val saveButtonEnabled: Boolean) : AddressEditScreenState()
}

/** The address being edited, as its details. */
data class AddressEditContent(val addressComponents: List<AddressComponentUI>)

/** One detail of the address: the flat (PRIMARY), floor, porch or intercom. */
data class AddressComponentUI(val type: Type, val stringValue: String?) {
    enum class Type { PRIMARY, FLOOR, PORCH, INTERCOM }
}
