/*
 * Recalculates the cart as background work. Each run gets the use case from the provider, casts it
 * to CartRepositoryHolder and wraps its repository's recalculateCart in a Single.
 */
package ru.av.feature.cart.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.cart.usecase.CartRepositoryHolder
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import rxutils.DateUtils2

internal class RecalculateCartWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val recalculateCartUseCaseProvider: Provider<*>
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        val service = recalculateCartUseCaseProvider.get() as CartRepositoryHolder
        // Only an emitted value maps to success. An error from the Single is not mapped, and
        // RxWorker reports it as a failure.
        return DateUtils2.asSingle(service.cartRepository::recalculateCart)
            .map { ListenableWorker.Result.success() }
    }
}
