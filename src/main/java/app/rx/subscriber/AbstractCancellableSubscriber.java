/*
 * Base for subscribers that pair a downstream Event with a queue from the constructor, plus
 * volatile cancelled and done flags visible across threads; request counting comes from
 * AbstractRequestingSubscriber.
 */
package app.rx.subscriber;

import flowables.ConditionalSubscriber;
import fuseable.SimpleQueue;
import queues.BorderDecoration;
import sources.Source;
import streams.Event;

public abstract class AbstractCancellableSubscriber extends AbstractRequestingSubscriber
  implements ConditionalSubscriber {

  public final Event downstream;
  public final SimpleQueue queue;
  public volatile boolean cancelled;
  public volatile boolean done;

  public AbstractCancellableSubscriber(Source source, BorderDecoration decoration) {
    this.downstream = source;
    this.queue = decoration;
  }
}
