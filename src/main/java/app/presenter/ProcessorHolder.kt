/*
 * Wraps a BehaviorProcessor of any element type in one holder object.
 */
package app.presenter

import io.reactivex.rxjava3.processors.BehaviorProcessor

class ProcessorHolder(val processor: BehaviorProcessor<*>)
