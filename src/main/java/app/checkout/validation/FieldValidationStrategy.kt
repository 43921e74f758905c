/*
 * Validates one of two checkout sections, chosen by the public constructor that built the
 * instance. One is the delivery address, where the apartment is required unless the property is
 * private. The other is the promo code, whose displayed status is derived from the incoming data.
 * The private constructor pairs a kind code with a payload whose type depends on that code, and
 * validate casts the payload back to match. The actions and models passed in must fit the kind,
 * otherwise the casts throw ClassCastException.
 */
package app.checkout.validation

import android.content.Context
import app.auth.state.InputStateError
import app.auth.state.NullStringValue
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.PromoCodeStatus
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.UiModelBase
import app.checkout.state.ApartmentDataChanged
import app.checkout.state.CheckoutAction
import app.checkout.state.DataEvent
import app.checkout.state.EntranceDataChanged
import app.checkout.state.FloorDataChanged
import app.checkout.state.IntercomDataChanged
import app.checkout.state.PromoCodeDataChanged
import app.checkout.state.IsPrivatePropertyChanged
import device.info.FragmentArgsUtil
import ru.av.vkusomania.R

// kind 0 validates delivery address fields (payload: error text), kind 1 the promo code (payload: loading states)
class FieldValidationStrategy private constructor(
    private val kind: Int,
    private val payload: Any
) : ValidationStrategy {
    /**
     * Delivery-address mode: the payload is the required-field error text, resolved once from
     * resources.
     */
    constructor(context: Context) : this(
        kind = 0,
        payload = context.getString(R.string.checkout_error_invalid_required_field)
    )

    /**
     * Promo-code mode: the payload lists the statuses during which the promo code is not valid.
     */
    constructor() : this(
        kind = 1,
        payload = listOf(PromoCodeStatus.LOADING, PromoCodeStatus.DELETE_LOADING)
    )

    override fun validate(action: CheckoutAction, itemToModify: UiModelBase): UiModelBase {
        return when (kind) {
            0 -> {
                action as DataEvent
                itemToModify as DeliveryAddressUiModel
                val updated = when (action) {
                    is IsPrivatePropertyChanged -> {
                        // The apartment error is re-checked against the new flag.
                        val invalidRequiredField = payload as String
                        // Example: a blank apartment with the flag turned off gets the error.
                        // Turning the flag on clears both the error and the error state, even
                        // though the apartment stays blank.
                        val error = itemToModify.apartment.formattedText.isBlank() && !action.value
                        itemToModify.copy(
                            isPrivateProperty = action.value,
                            apartment = itemToModify.apartment.copy(
                                error = if (error) invalidRequiredField else null,
                                state = if (error) InputStateError() else NullStringValue.INSTANCE
                            )
                        )
                    }

                    is ApartmentDataChanged -> {
                        val invalidRequiredField = payload as String
                        // Same rule as for the flag, but it uses the new apartment text and the
                        // flag already stored in the model.
                        val error = action.data.run {
                            formattedText.isBlank() && !itemToModify.isPrivateProperty
                        }
                        itemToModify.copy(
                            apartment = action.data.copy(
                                error = if (error) {
                                    invalidRequiredField
                                } else {
                                    null
                                },
                                state = if (error) {
                                    InputStateError()
                                } else {
                                    NullStringValue.INSTANCE
                                }
                            )
                        )
                    }

                    is FloorDataChanged -> {
                        // Floor, entrance and intercom are stored as given, with no error check.
                        itemToModify.copy(floor = action.data)
                    }

                    is EntranceDataChanged -> {
                        itemToModify.copy(entrance = action.data)
                    }

                    is IntercomDataChanged -> {
                        itemToModify.copy(intercom = action.data)
                    }
                }
                // Each delivery result, whichever branch built it, goes through
                // FragmentArgsUtil.toUiModel before it is returned.
                FragmentArgsUtil.toUiModel(updated)
            }

            else -> {
                action as PromoCodeDataChanged
                itemToModify as PromoCodeUiModel
                val loadingStates = payload as List<*>
                // ACCEPTED, ERROR and the two loading statuses are kept as sent. Any other status
                // is replaced by EMPTY for an empty code or READY otherwise. Example: code "SALE"
                // arriving as EMPTY becomes READY.
                val newState =
                    when (action.data.state) {
                        PromoCodeStatus.ACCEPTED,
                        PromoCodeStatus.ERROR,
                        PromoCodeStatus.LOADING,
                        PromoCodeStatus.DELETE_LOADING -> action.data.state

                        else -> {
                            if (action.data.code.isEmpty()) {
                                PromoCodeStatus.EMPTY
                            } else {
                                PromoCodeStatus.READY
                            }
                        }
                    }
                // The previous promo model is ignored, and the result is built only from the
                // action data. isValid is false while the incoming status is LOADING or
                // DELETE_LOADING, and true otherwise.
                PromoCodeUiModel(
                    code = action.data.code,
                    state = newState,
                    error = action.data.error,
                    isValid = !loadingStates.contains(action.data.state)
                )
            }
        }
    }

}
