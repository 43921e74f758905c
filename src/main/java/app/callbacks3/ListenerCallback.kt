package app.callbacks3

import org.reactivestreams.Publisher

/**
 * An event source of the product list screens (config, search and stock events): each subscriber
 * gets the events it publishes (`Flowable.fromPublisher`).
 */
interface ListenerCallback : Publisher<Any>
