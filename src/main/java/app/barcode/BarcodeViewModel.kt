/*
 * Holds the barcode state and wires it up on construction. Requests, auth state and the
 * instant-pay dialog texts are combined, and each combination sends the latest request through
 * BarcodeMapper. switchMap drops the previous barcode stream whenever a new combination arrives,
 * and results flow into dynamicBarcode, which starts as Idle.
 */
package app.barcode

import app.payment.barcode.BarcodeResult
import app.payment.barcode.Idle
import app.payment.barcode.InstantPayDialogs
import app.pickup.UserProfileRepository
import app.card3.CardRepositoryImpl as CardRepository
import authdata.AuthRepositoryImpl as AuthRepository
import auth2.UserState
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.processors.BehaviorProcessor
import java.util.concurrent.atomic.AtomicBoolean

class BarcodeViewModel(
        internal val cardRepository: CardRepository,
        internal val authRepository: AuthRepository,
        userProfileRepository: UserProfileRepository
) {
    /**
     * Starts with RequestBarcode, so generation begins as soon as the other two sources have
     * emitted.
     */
    internal val stateSubject: BehaviorProcessor<Request2> = BehaviorProcessor.createDefault(RequestBarcode)

    /**
     * Written inside the combiner before each mapping, so the mappers read the dialog texts of the
     * latest combination; it is null when loading them failed.
     */
    internal var currentState: InstantPayDialogs? = null
    val dynamicBarcode: BehaviorProcessor<BarcodeResult> = BehaviorProcessor.createDefault(Idle)
    internal val isScanning = AtomicBoolean(true)

    init {
        Flowable
                .combineLatest(
                        stateSubject,
                        authRepository.authState,
                        userProfileRepository
                                .getInstantPayDialogs()
                                .toFlowable()
                                .map { ValueBox<InstantPayDialogs?>(it) }
                                .onErrorReturn { ValueBox(null) },
                        Function3<Request2, UserState, ValueBox<InstantPayDialogs?>, Request2> { request, _, dialogs ->
                            currentState = dialogs.value
                            // The auth state value is ignored, but any new auth state re-emits the
                            // current request and restarts the mapping.
                            request
                        }
                )
                .switchMap(BarcodeMapper(this))
                .subscribe(dynamicBarcode)
    }
}
