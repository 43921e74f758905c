/*
 * Relays between one upstream Subscription and one downstream FlowableSubscriber, and doubles as
 * the QueueSubscription that downstream sees. Once onSubscribe stores upstream, plus its queue
 * view when it has one, flow control, cancellation and queue reads all delegate to those stored
 * references. Here clear is final, unlike in the basic variant.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public abstract class AbstractFuseableSubscriber implements FlowableSubscriber, QueueSubscription {

  public final FlowableSubscriber downstream;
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
      // Upstream and queue must already be stored, since downstream may request or ask for fusion
      // from inside this call.
      downstream.onSubscribe(this);
    }
  }

  @Override
  public void onComplete() {
    if (this.done)
      return;
    // Setting done first makes a later onComplete a no-op and sends a later onError to the global
    // handler.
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
      // A granted mode of 0 leaves sourceMode as it was; a nonzero grant such as 2 is recorded
      // before being returned.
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
  public final void clear() {
    // Needs the queue captured in onSubscribe, as isEmpty does.
    queue.clear();
  }

  @Override
  public final void cancel() {
    upstream.cancel();
  }

  public final void fail(Throwable error) {
    // Cancelling upstream before onError stops more items from arriving after the error has gone
    // downstream.
    Exceptions.throwIfFatal(error);
    upstream.cancel();
    onError(error);
  }

  @Override
  public void onError(Throwable error) {
    if (this.done) {
      RxJavaPlugins.onError(error);
      return;
    }
    this.done = true;
    downstream.onError(error);
  }

  public AbstractFuseableSubscriber(FlowableSubscriber subscriber) {
    this.downstream = subscriber;
  }
}
