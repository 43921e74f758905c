package app.processor.bridge

import app.bridge.ProcessorBridge

/** Where the sorting screen hands the chosen sort: the product list of the screen that opened it. */
interface SortingEventAcceptor

/** The opening screen's sort bus ([sortTypeEvents]), which its product list's config events merge. */
class SortingEventAcceptorImpl(val sortTypeEvents: ProcessorBridge) : SortingEventAcceptor
