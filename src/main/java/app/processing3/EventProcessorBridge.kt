/*
 * Adapts a Builder to EventHandler by passing each event to the processor's process method. The
 * processor must be a BaseEventProcessor, or the cast throws a ClassCastException.
 */
package app.processing3

import bh.BaseEventProcessor
import ek.Event
import ek.EventHandler
import ek.EventProcessor
import xh.Builder

internal class EventProcessorBridge(processor: Builder) : EventHandler {
	val processor: EventProcessor = processor

	override fun handle(event: Event) {
		(processor as BaseEventProcessor).process(event)
	}
}
