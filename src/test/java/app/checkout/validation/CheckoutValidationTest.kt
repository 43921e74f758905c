/*
 * Checks the checkout's validation strategies. Each validate call takes a change event and the
 * current model and returns a new model with updated errors and validity. Calls are chained, so
 * each step starts from the previous result. The tests cover a required apartment that a private
 * house waives, a complete phone number, e-mail checked only when it is used, and the promo code's
 * status.
 */
package app.checkout.validation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.checkout.model.ContactInfoUiModel
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.DeliveryType
import app.checkout.model.PromoCodeStatus
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.TextInputUiModel
import app.checkout.state.ApartmentDataChanged
import app.checkout.state.EmailAddressChanged
import app.checkout.state.IsPrivatePropertyChanged
import app.checkout.state.PhoneNumberChanged
import app.checkout.state.PromoCodeDataChanged
import app.checkout.state.UseEmailChanged
import app.validation.EmailValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R

/** The checkout's field rules: the apartment, the phone and e-mail, the promo code's status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutValidationTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun apartmentIsRequiredUnlessPrivateHouse() {
        val address = DeliveryAddressUiModel(
            "1", "Tverskaya 1", null, false, TextInputUiModel(), TextInputUiModel(), TextInputUiModel(),
            TextInputUiModel(), true, DeliveryType.DELIVERY, null,
        )
        val strategy = FieldValidationStrategy(context)
        // An apartment holding only spaces counts as blank and gets the required-field error.
        val blank = strategy.validate(ApartmentDataChanged(TextInputUiModel("  ")), address) as DeliveryAddressUiModel
        assertEquals(context.getString(R.string.checkout_error_invalid_required_field), blank.apartment.error)
        assertFalse(blank.isValid)
        // Marking a private house makes the same blank apartment valid.
        assertTrue((strategy.validate(IsPrivatePropertyChanged(true), blank) as DeliveryAddressUiModel).isValid)
        // This starts from blank, not from the private-house result, so the typed apartment itself
        // must clear the error.
        val filled = strategy.validate(ApartmentDataChanged(TextInputUiModel("12")), blank) as DeliveryAddressUiModel
        assertNull(filled.apartment.error)
        assertTrue(filled.isValid)
    }

    @Test
    fun apartmentIsRequiredAgainWhenThePrivateHouseIsUnmarked() {
        val address = DeliveryAddressUiModel(
            "1", "Tverskaya 1", null, false, TextInputUiModel(), TextInputUiModel(), TextInputUiModel(),
            TextInputUiModel(), false, DeliveryType.DELIVERY, null,
        )
        val strategy = FieldValidationStrategy(context)
        val house = strategy.validate(IsPrivatePropertyChanged(true), address) as DeliveryAddressUiModel
        // Unmarking the private house brings the error back without any change to the apartment.
        val flat = strategy.validate(IsPrivatePropertyChanged(false), house) as DeliveryAddressUiModel
        assertEquals(context.getString(R.string.checkout_error_invalid_required_field), flat.apartment.error)
        assertFalse(flat.isValid)
    }

    @Test
    fun contactsNeedWholePhoneAndValidEmailWhenUsed() {
        val strategy = ContactInfoValidationStrategy(context, EmailValidator)
        // A complete number carries the formatted text, the 11 raw digits and a true flag.
        val whole = TextInputUiModel("+7 900 000-00-00", "79000000000", true, null, null)
        var contacts = ContactInfoUiModel(TextInputUiModel(), false, TextInputUiModel(), false)
        // A partial number gets the phone error.
        contacts = strategy.validate(PhoneNumberChanged(TextInputUiModel("+7 900")), contacts) as ContactInfoUiModel
        assertEquals(context.getString(R.string.checkout_error_invalid_phone_number), contacts.phoneNumber.error)
        assertFalse(contacts.isValid)
        contacts = strategy.validate(PhoneNumberChanged(whole), contacts) as ContactInfoUiModel
        assertTrue(contacts.isValid)
        contacts = strategy.validate(EmailAddressChanged(TextInputUiModel("no-at-sign")), contacts) as ContactInfoUiModel
        // An invalid e-mail does not affect validity while e-mail is not used.
        assertTrue(contacts.isValid)
        // Turning e-mail on checks the stored address and shows its error.
        contacts = strategy.validate(UseEmailChanged(true), contacts) as ContactInfoUiModel
        assertEquals(context.getString(R.string.checkout_error_invalid_email_address), contacts.email.error)
        assertFalse(contacts.isValid)
    }

    @Test
    fun promoCodeStatusFollowsTheCode() {
        // Promo codes are checked without a context.
        val strategy = FieldValidationStrategy()
        val row = PromoCodeUiModel("", PromoCodeStatus.EMPTY)
        val typed = strategy.validate(PromoCodeDataChanged(PromoCodeUiModel("SALE", PromoCodeStatus.EMPTY)), row)
        // A typed code with status EMPTY becomes READY with the last flag true.
        assertEquals(PromoCodeUiModel("SALE", PromoCodeStatus.READY, null, true), typed)
        val loading = strategy.validate(PromoCodeDataChanged(PromoCodeUiModel("SALE", PromoCodeStatus.LOADING)), typed)
        // A LOADING status is kept and sets the flag to false.
        assertEquals(PromoCodeUiModel("SALE", PromoCodeStatus.LOADING, null, false), loading)
        val refused = PromoCodeUiModel("SALE", PromoCodeStatus.ERROR, "Unknown code")
        // An ERROR status with its message comes back unchanged.
        assertEquals(refused, strategy.validate(PromoCodeDataChanged(refused), loading))
    }
}
