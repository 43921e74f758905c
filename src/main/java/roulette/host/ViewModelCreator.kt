package roulette.host

/** A screen's graph as its fragment uses it: it makes the screen's view model. */
interface ViewModelCreator<T> {
    fun createViewModel(): T
}
