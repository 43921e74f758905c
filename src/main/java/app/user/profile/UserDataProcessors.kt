package app.user.profile

import app.rx.operators.ValueBox
import app.user.model.Option
import app.user.model.UserAddress
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

class UserDataProcessors(
    val profileProcessor: BehaviorProcessor<UserProfile>,
    val userPointsProcessor: BehaviorProcessor<Option>,
    val userAddressesProcessor: BehaviorProcessor<ValueBox<List<UserAddress>?>>,
    val userIdProcessor: BehaviorProcessor<ValueBox<String?>>,
) {

    /**
     * Each update pushes its input into its processor once the returned Completable is subscribed,
     * instead of applying the change directly.
     */
    fun updateAddresses(addresses: List<UserAddress>?): Completable =
        Completable.fromAction { userAddressesProcessor.onNext(ValueBox(addresses)) }

    fun updatePoints(userPoints: Option): Completable =
        Completable.fromAction { userPointsProcessor.onNext(userPoints) }

    fun updateProfile(profile: UserProfile): Completable =
        Completable.fromAction { profileProcessor.onNext(profile) }

    /** The addresses kept here; while none are kept, [load] fetches them (and is to keep them). */
    fun observeAddresses(load: () -> Single<List<UserAddress>>): Flowable<List<UserAddress>> =
        userAddressesProcessor.switchMap { box -> box.value?.let { Flowable.just(it) } ?: load().toFlowable() }
}
