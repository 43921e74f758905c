package reactive.emitters

/** The emitter that `Flowable.create` hands its source (RxJava's own, under the tree's name). */
typealias CreateEmitter = io.reactivex.rxjava3.core.FlowableEmitter<*>
