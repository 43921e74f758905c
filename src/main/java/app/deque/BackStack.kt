package app.deque

import app.queue.operation.QueuedOperation
import java.util.Deque

/** A navigator's own back stack of operations. */
interface BackStack : Deque<QueuedOperation?>
