package prefetch

import io.reactivex.rxjava3.core.Completable

/** What the start-up chain loads last, before the splash's result (`ScreenLoadFunction`'s step 2). */
interface PrefetchRepository {
    fun prefetch(): Completable
}
