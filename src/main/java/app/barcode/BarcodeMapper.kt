/*
 * Maps each request from the view model into a stream of barcode results. A barcode request loads
 * the dynamic barcode list once and shows the entry valid now, then switches to NoSuitableBarcode
 * when it expires, while hiding gives Idle. With no valid entry it checks the stored token. An
 * authorized user who is still scanning gets the barcode hidden and refreshed, which pushes a new
 * RequestBarcode into the view model's state subject and restarts the cycle, and the shared
 * isScanning flag gates that refresh.
 */
package app.barcode

import app.error3.Logger2
import loyalty.card.DynamicBarcodeList
import app.payment.barcode.BarcodeResult
import app.payment.barcode.BarcodeScanned
import app.payment.barcode.Cleared
import app.payment.barcode.Idle
import app.payment.barcode.NoSuitableBarcode
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Calendar
import java.util.concurrent.TimeUnit

class BarcodeMapper(private val viewModel: BarcodeViewModel) : Function<Request2, Flowable<BarcodeResult>> {

    override fun apply(from: Request2): Flowable<BarcodeResult> {
        return when (from) {
            RequestBarcode -> startGeneration()
            BarcodeHidden -> Flowable.just(Idle)
        }
    }

    private fun startGeneration(): Flowable<BarcodeResult> {
        // take(1) uses only the first emission of the repository stream, so later list updates do
        // not change this request's output.
        return viewModel.cardRepository.loadDynamicBarcode()
                .take(1)
                .flatMap { showActiveBarcode(it) }
    }

    private fun showActiveBarcode(box: ValueBox<DynamicBarcodeList?>): Flowable<BarcodeResult> {
        val barcodeList = box.value
        if (barcodeList != null) {
            // Iterate through barcodes and choose the one
            // which is currently active and show it,
            // checking validity with 1 second in advance
            val now = Calendar.getInstance().timeInMillis + 1000
            val validBarcode = barcodeList.barcodes
                    .find { barcode ->
                        val start = barcode.startDate.time
                        val end = barcode.expirationDate.time
                        start <= now && end > now
                    }
            if (validBarcode != null) {
                viewModel.isScanning.set(true)
                // The delay is measured from the real current time, not the one-second-ahead
                // value; an entry expiring 30 s from now gives a 30000 ms timer.
                val delay = validBarcode.expirationDate.time - Calendar.getInstance().timeInMillis
                Logger2.log("zenreTo", "Publishing new dynamic barcode")
                // scan emits the BarcodeScanned seed at once, and when the single timer tick
                // arrives it replaces it with NoSuitableBarcode, so this stream emits exactly two
                // results.
                return Flowable.timer(delay, TimeUnit.MILLISECONDS)
                        .scan<BarcodeResult>(BarcodeScanned(validBarcode.number, viewModel.currentState?.active)) { _, _ ->
                            NoSuitableBarcode(viewModel.currentState?.nonActive)
                        }
            }
        }
        // Reached when the list is null or no entry covers the moment one second ahead, and only
        // the first stored token is read.
        return viewModel.authRepository.loadStoredToken().firstOrError()
                .flatMap { onAuthorization(it.accessToken != null) }
                .toFlowable()
    }

    private fun onAuthorization(isAuthorized: Boolean): Single<BarcodeResult> {
        // The hide-and-refresh path needs both a token and isScanning, which this class only ever
        // sets to true.
        if (isAuthorized && viewModel.isScanning.get()) {
            // Idle goes straight into the output processor before the hide call completes, so
            // observers see Idle at once.
            viewModel.dynamicBarcode.onNext(Idle)
            // A failed hide becomes a result through BarcodeErrorMapper instead of an error, and
            // refreshIfIdle then passes that non-Idle result through unchanged.
            return viewModel.cardRepository.hideDynamicBarcode()
                    .toSingleDefault<BarcodeResult>(Idle)
                    .onErrorReturn(BarcodeErrorMapper(viewModel))
                    .flatMap { refreshIfIdle(it) }
                    .doOnError { it.printStackTrace() }
        }
        // No token clears the display, while a token with isScanning false gives
        // NoSuitableBarcode.
        return if (!isAuthorized) Single.just(Cleared)
        else Single.just(NoSuitableBarcode(viewModel.currentState?.nonActive))
    }

    private fun refreshIfIdle(result: BarcodeResult): Single<BarcodeResult> {
        return if (result is Idle) {
            viewModel.cardRepository.refreshDynamicBarcode()
                    .toSingle<BarcodeResult> {
                        // Emitting RequestBarcode makes combineLatest fire again, and switchMap
                        // then starts a new generation with the refreshed list.
                        viewModel.stateSubject.onNext(RequestBarcode)
                        Idle
                    }
                    .onErrorReturn { NoSuitableBarcode(viewModel.currentState?.nonActive) }
        } else Single.just(result)
    }
}
