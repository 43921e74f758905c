/*
 * Sits between an upstream Subscription and a downstream Subscriber, handing itself to downstream
 * both as its subscription and as the fused queue. onSubscribe captures upstream, and its queue
 * view when upstream offers one; request, cancel, isEmpty and clear then forward to what was
 * captured. Terminal signals pass through the done flag, so downstream gets at most one of them.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

/**
 * Same contract as AbstractFuseableSubscriber, but it signals an Subscriber and lets subclasses
 * override clear.
 */
public abstract class AbstractBasicFuseableSubscriber implements FlowableSubscriber, QueueSubscription {

  public final Subscriber downstream;
  public Subscription upstream;
  public QueueSubscription queue;
  public boolean done;
  public int sourceMode;

  @Override
  public final void onSubscribe(Subscription subscription) {
    if (SubscriptionHelper.validate(this.upstream, subscription)) {
      this.upstream = subscription;
      if (upstream instanceof QueueSubscription)
        this.queue = ((QueueSubscription) upstream);
      // Downstream is told only after upstream and queue are set, so a request or requestFusion it
      // makes inside its own onSubscribe finds them.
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
    // Items only leave the fused queue through this object; offering into it is refused.
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final void request(long param) {
    upstream.request(param);
  }

  @Override
  public final boolean isEmpty() {
    // Reads the queue captured in onSubscribe, so it needs an upstream that was a
    // QueueSubscription.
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
      // Example: a request of 3 that upstream grants as 1 stores sourceMode 1 and returns 1; a
      // request of 7 carries flag 4 and gets 0 without upstream being asked.
      if ((param & 4) == 0) {
        param = queue.requestFusion(param);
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
    // Fatal errors are rethrown here; any other error first cancels upstream so no further items
    // arrive, then goes down as a normal error.
    Exceptions.throwIfFatal(error);
    upstream.cancel();
    onError(error);
  }

  @Override
  public void onError(Throwable error) {
    if (this.done) {
      // A second terminal error cannot reach downstream, so it goes to the global RxJava error
      // handler rather than vanishing.
      RxJavaPlugins.onError(error);
      return;
    }
    this.done = true;
    downstream.onError(error);
  }

  public AbstractBasicFuseableSubscriber(Subscriber event) {
    this.downstream = event;
  }
}
