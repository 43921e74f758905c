package reactive.operators

/** RxJava's value emitter, under the tree's name. */
typealias ValueEmitter = io.reactivex.rxjava3.core.Emitter<*>
