/*
 * EventHandler that, for each event, hands the event a FlowSubscription joining the stored Flow2
 * source, that same event and the stored coroutine context.
 */
package coroutines.bridge;

import app.flow.Flow2;
import kotlin.coroutines.CoroutineContext;
import streams.Event;
import streams.EventHandler;
import work.constraints.ConstraintsFlowCollector;

public final class SubscribeOnSource implements EventHandler {
    public final Flow2 source;
    public final CoroutineContext context;

    public SubscribeOnSource(ConstraintsFlowCollector collector, CoroutineContext coroutineContext) {
        this.source = collector;
        this.context = coroutineContext;
    }

    @Override
    public void handle(Event event) {
        // A fresh subscription is made on every call, so events never share one.
        event.onSubscribe(new FlowSubscription(this.source, event, this.context));
    }
}
