package app.di.providers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider
import ru.av.feature.cart.worker.RecalculateCartWorker

/**
 * Only ever creates RecalculateCartWorker. Returning null lets WorkManager fall back to its
 * default worker creation.
 */
class CartWorkerFactory(
    private val workerFactories: @JvmSuppressWildcards Map<Class<*>, Provider<RecalculateCartUseCaseHolder>>,
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // Matches the first key that is the named class or a subclass of it. Class.forName throws
        // ClassNotFoundException for an unknown name, which yields null, as does an empty map.
        val workerClass = try { Class.forName(workerClassName) } catch (e: ClassNotFoundException) { return null }
        val entry = workerFactories.entries.find {
            workerClass.isAssignableFrom(
                it.key,
            )
        }
        return entry?.let {
            RecalculateCartWorker(
                appContext,
                workerParameters,
                it.value.get().recalculateCartUseCaseProvider,
            )
        }
    }
}
