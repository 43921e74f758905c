package firebase

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CancellationException

class FirebaseObservableFactory(val firebaseProvider: FirebaseProvider) {
    /**
     * Each call creates a new Flowable, and nothing is cached.
     */
    fun createObservable(): Flowable<String> =
        Flowable.create({ emitter ->
            // The device's push token (SwitchingCallback's kind 13): its value, or the task's failure or cancellation.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> if (task.isSuccessful) { emitter.onNext(task.result); emitter.onComplete() } }
                .addOnCanceledListener { emitter.tryOnError(CancellationException("the token's task was cancelled")) }
                .addOnFailureListener { emitter.tryOnError(it) }
        }, BackpressureStrategy.MISSING)

    /** The device's push token, once. */
    fun getToken(): Single<String> = createObservable().firstOrError()
}
