package firebase

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class FirebaseObservableFactory(val firebaseProvider: FirebaseProvider) {
    /**
     * Each call creates a new Flowable, and nothing is cached.
     */
    fun createObservable(): Flowable<String> =
        Flowable.create({ emitter ->
            // The device's push token (SwitchingCallback's kind 13): its value, or the task's failure or cancellation
            // (TaskEmitterListener, the first commit's FetcherCallback kinds 0 and 1).
            firebaseProvider.token()
                .addOnCompleteListener { task -> if (task.isSuccessful) { emitter.onNext(task.result); emitter.onComplete() } }
                .addOnCanceledListener(TaskEmitterListener(emitter, 0))
                .addOnFailureListener(TaskEmitterListener(emitter, 1))
        }, BackpressureStrategy.MISSING)

    /** The device's push token, once. */
    fun getToken(): Single<String> = createObservable().firstOrError()
}
