/*
 * Forwards items to a downstream Event, gathers errors in an ErrorAccumulator and terminates
 * through it. The AtomicInteger this class extends acts as a gate: only the caller whose
 * getAndIncrement sees 0 runs tryTerminate, and the same object goes to the onNext helper as its
 * counter. Upstream is held in an AtomicReference, and the requested counter is shared by the
 * deferred set and request calls.
 */
package app.rx.subscriber;

import errors.ErrorAccumulator;
import flowables.ConditionalSubscriber;
import plugins.NavigationHelper;
import streams.ClickEvent;
import streams.Event;
import subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ErrorCollectingSubscriber extends AtomicInteger implements ConditionalSubscriber,
  ClickEvent {

  public final Event downstream;
  public final ErrorAccumulator errors;
  public final AtomicLong requested;
  public final AtomicReference upstream;
  public final AtomicBoolean subscribed;
  public volatile boolean done;

  @Override
  public final void onSubscribe(ClickEvent subscription) {
    // Only the first onSubscribe passes the flag; a repeat cancels both the new subscription and
    // the one already held, then reports an error.
    if (this.subscribed.compareAndSet(false, true)) {
      downstream.onSubscribe(this);
      SubscriptionHelper.deferredSetOnce(this.upstream, this.requested, subscription);
    } else {
      subscription.cancel();
      this.cancel();
      this.onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }
  }

  @Override
  public final void onComplete() {
    this.done = true;
    Event e = this.downstream;
    ErrorAccumulator errors = this.errors;
    if (this.getAndIncrement() == 0)
      errors.tryTerminate(e);
  }

  @Override
  public final void request(long param) {
    // Example: request(0) or request(-1) cancels upstream and reports an IllegalArgumentException
    // instead of forwarding the amount.
    if (param <= 0) {
      this.cancel();
      this.onError(new IllegalArgumentException(
        kotlin.collections.a_2.o(
          "§3.9 violated: positive request amount required but it was ",
          param
        )
      ));
      return;
    }
    SubscriptionHelper.deferredRequest(this.upstream, this.requested, param);
  }

  @Override
  public final void cancel() {
    // After a terminal signal cancel does nothing, because done is already true.
    if (!this.done)
      SubscriptionHelper.cancel(this.upstream);
  }

  @Override
  public final void onNext(Object value) {
    NavigationHelper.onNextDrain(this.downstream, value, this, this.errors);
  }

  @Override
  public final void onError(Throwable error) {
    this.done = true;
    Event e = this.downstream;
    ErrorAccumulator errors = this.errors;
    // If the accumulator refuses the error, nothing further is signalled from here.
    if (errors.addError(error))
      if (this.getAndIncrement() == 0)
        errors.tryTerminate(e);
  }

  public ErrorCollectingSubscriber(Event event) {
    this.downstream = event;
    this.errors = new ErrorAccumulator();
    this.requested = new AtomicLong();
    this.upstream = new AtomicReference<>();
    this.subscribed = new AtomicBoolean();
  }
}
