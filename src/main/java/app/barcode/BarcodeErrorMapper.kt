/*
 * Turns an error from the barcode stream into a result the screen can show. A not-configured
 * exception becomes NotConfigured with a one-button dialog, and any other error becomes
 * NoSuitableBarcode.
 */
package app.barcode

import app.content.Button2
import app.payment.barcode.BarcodeResult
import app.payment.barcode.DialogConfig
import app.payment.barcode.NoSuitableBarcode
import app.payment.barcode.NotConfigured
import io.reactivex.rxjava3.functions.Function
import ru.av.domain.entities.exception.DdpNotConfiguredException

class BarcodeErrorMapper(private val viewModel: BarcodeViewModel) : Function<Throwable, BarcodeResult> {
    override fun apply(t: Throwable): BarcodeResult {
        return if (t is DdpNotConfiguredException)
            // If currentState or its notConfigured value is null, no DialogConfig is built and
            // dialogConfig stays null.
            NotConfigured(dialogConfig = viewModel.currentState?.notConfigured?.let {
                DialogConfig(null, null, Button2(null, null, it))
            })
        else NoSuitableBarcode(viewModel.currentState?.nonActive)
    }
}
