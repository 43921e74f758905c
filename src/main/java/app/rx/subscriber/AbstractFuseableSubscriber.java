package app.rx.subscriber;

import fuseable.QueueFuseable;
import fuseable.QueueSubscription;
import fuseable.Subscriber;
import helpers.ViewUtils2;
import plugins.NavigationHelper;
import streams.ClickEvent;
import subscriptions.SubscriptionHelper;

/**
 * Base for operators that pass a fused queue through. done keeps a second terminal signal from
 * reaching downstream.
 */
public abstract class AbstractFuseableSubscriber implements Subscriber, QueueSubscription {

  public final Subscriber downstream;
  public ClickEvent upstream;
  public QueueSubscription queue;
  public boolean done;
  public int sourceMode;

  @Override
  public final void onSubscribe(ClickEvent subscription) {
    if (SubscriptionHelper.validate(this.upstream, subscription)) {
      this.upstream = subscription;
      // queue stays null when upstream does not support fusion. isEmpty and clear assume fusion
      // was granted.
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
        // When fusion is refused, 0 is returned and sourceMode keeps its previous value.
        if (param != 0)
          sourceMode = param;
        return param;
      }
    }
    return 0;
  }

  @Override
  public final void clear() {
    queue.clear();
  }

  @Override
  public final void cancel() {
    upstream.cancel();
  }

  public final void fail(Throwable error) {
    // Fatal errors are rethrown at once. Otherwise upstream is cancelled before onError, so no
    // more signals arrive while the error is delivered.
    ViewUtils2.throwIfFatal(error);
    upstream.cancel();
    onError(error);
  }

  @Override
  public void onError(Throwable error) {
    if (this.done) {
      // An error after termination goes to the global handler, never downstream.
      NavigationHelper.onErrorUnhandled(error);
      return;
    }
    this.done = true;
    downstream.onError(error);
  }

  public AbstractFuseableSubscriber(Subscriber subscriber) {
    this.downstream = subscriber;
  }
}
