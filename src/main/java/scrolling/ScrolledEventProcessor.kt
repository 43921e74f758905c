package scrolling

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import scroll.ScrollDirection

/** Passes the directions a screen is scrolled in to whoever observes them (the roulette host's view model). */
class ScrolledEventProcessor {
    private val directions = PublishSubject.create<ScrollDirection>()

    fun process(direction: ScrollDirection) = directions.onNext(direction)

    fun observable(): Observable<ScrollDirection> = directions
}
