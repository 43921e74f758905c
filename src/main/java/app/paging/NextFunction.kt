/*
 * Function object that pushes each paging result it receives into the wrapped subject.
 */
package app.paging

import io.reactivex.rxjava3.subjects.Subject

data class NextFunction(private val receiver: Subject<PagingResult>) : (PagingResult) -> Unit {
    override fun invoke(p1: PagingResult) = receiver.onNext(p1)
}
