package app.rx.subscriber;

import flowables.ConditionalSubscriber;
import fuseable.QueueFuseable;
import fuseable.QueueSubscription;
import helpers.ViewUtils2;
import plugins.NavigationHelper;
import streams.ClickEvent;
import streams.Event;
import subscriptions.SubscriptionHelper;

/**
 * Same contract as AbstractFuseableSubscriber, but it signals an Event and lets subclasses
 * override clear.
 */
public abstract class AbstractBasicFuseableSubscriber implements ConditionalSubscriber, QueueSubscription {

  public final Event downstream;
  public ClickEvent upstream;
  public QueueSubscription queue;
  public boolean done;
  public int sourceMode;

  @Override
  public final void onSubscribe(ClickEvent subscription) {
    if (SubscriptionHelper.validate(this.upstream, subscription)) {
      this.upstream = subscription;
      // queue is set only if upstream supports fusion. isEmpty and clear need fusion to have been
      // granted.
      if (upstream instanceof QueueSubscription)
        this.queue = ((QueueSubscription) upstream);
      downstream.onSubscribe(this);
    }
  }

  @Override
  public void onComplete() {
    if (this.done)
      return;
    this.done = true;
    downstream.onComplete();
  }

  @Override
  public final boolean offer(Object param) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final void request(long param) {
    upstream.request(param);
  }

  @Override
  public final boolean isEmpty() {
    return queue.isEmpty();
  }

  @Override
  public int requestFusion(int param) {
    return runFusion(param);
  }

  // Forwards the fusion request upstream unless the boundary flag (4) is set.
  public final int runFusion(int param) {
    QueueFuseable queue = this.queue;
    if (queue != null) {
      if ((param & 4) == 0) {
        param = queue.requestFusion(param);
        // A refused request returns 0 and leaves sourceMode unchanged.
        if (param != 0)
          sourceMode = param;
        return param;
      }
    }
    return 0;
  }

  @Override
  public void clear() {
    queue.clear();
  }

  @Override
  public final void cancel() {
    upstream.cancel();
  }

  public final void fail(Throwable error) {
    // Fatal errors are rethrown first. For other errors, upstream is cancelled before onError, so
    // no signal races the error downstream.
    ViewUtils2.throwIfFatal(error);
    upstream.cancel();
    onError(error);
  }

  @Override
  public void onError(Throwable error) {
    if (this.done) {
      // Once done, later errors bypass downstream and reach the global handler.
      NavigationHelper.onErrorUnhandled(error);
      return;
    }
    this.done = true;
    downstream.onError(error);
  }

  public AbstractBasicFuseableSubscriber(Event event) {
    this.downstream = event;
  }
}
