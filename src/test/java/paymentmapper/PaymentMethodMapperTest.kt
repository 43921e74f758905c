/*
 * Checks PaymentMethodMapper.toPaymentMethod on methods that Gson parses from JSON shaped as the
 * server sends it. The tests cover which paymentCode gives which PaymentType, how type_id becomes
 * a PaymentTypeId, and which codes map to null. Whether SberPay is offered depends on the ready
 * flag of the SPaySdkApp singleton, which reset() sets back to false after each test so the state
 * does not carry over.
 */
package paymentmapper

import android.app.Application
import app.payment5.PaymentType
import app.payment5.PaymentTypeId
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.MethodTypeMapper
import payment.PaymentCardTypeMapper
import payment.PaymentMethodNetworkData
import spay.sdk.SPaySdkApp

/** The payment methods offered for an order: the server's methods as the checkout maps them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodMapperTest {
    private val mapper = PaymentMethodMapper(MethodTypeMapper(), PaymentCardTypeMapper(), RuntimeEnvironment.getApplication())

    /** A method as the server sends it. */
    private fun method(code: String, typeId: String? = null): PaymentMethodNetworkData = Gson().fromJson(
        """{"paymentCode":"$code","uuid":"t-$code","name":"Карта"${typeId?.let { ",\"type_id\":\"$it\"" } ?: ""}}""",
        PaymentMethodNetworkData::class.java,
    )

    @After
    fun reset() { SPaySdkApp.getInstance().ready = false }

    @Test
    fun mapsEachPaymentCodeAndDropsUnknownOnes() {
        val saved = mapper.toPaymentMethod(method("savedMethod", "6"))!!
        assertEquals(PaymentType.SAVED_METHOD, saved.type)
        assertEquals(PaymentTypeId.CARD, saved.typeId)
        assertEquals("t-savedMethod", saved.tokenId)
        assertEquals(PaymentType.CARD_LEGACY, mapper.toPaymentMethod(method("card"))!!.type)
        assertEquals(PaymentType.CARD, mapper.toPaymentMethod(method("newCard"))!!.type)
        // An unmatched type_id still yields a method, with typeId UNKNOWN rather than null.
        assertEquals(PaymentTypeId.UNKNOWN, mapper.toPaymentMethod(method("cash", "42"))!!.typeId)
        // Codes are matched case-sensitively: "cash" maps, while "CASH" gives null.
        assertNull(mapper.toPaymentMethod(method("CASH")))
    }

    @Test
    fun offersSberPayOnlyWhenItsSdkIsReady() {
        assertNull(mapper.toPaymentMethod(method("sberPay", "4")))
        SPaySdkApp.getInstance().ready = true
        assertEquals(PaymentTypeId.SBER_PAY, mapper.toPaymentMethod(method("sberPay", "4"))!!.typeId)
    }
}
