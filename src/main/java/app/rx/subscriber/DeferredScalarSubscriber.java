/*
 * Delivers one final value to downstream only once the value exists and downstream has requested,
 * whichever of the two happens last. The AtomicLong this class extends holds the shared state, so
 * complete and request settle their race by compare-and-set rather than locks.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicLong;

public abstract class DeferredScalarSubscriber extends AtomicLong implements FlowableSubscriber,
  Subscription {

  public final Subscriber downstream;
  public Subscription upstream;
  public long emitted;
  public Object value;

  /**
   * Called instead of emitting when complete finds the sign bit already set; it does nothing
   * unless a subclass overrides it.
   */
  public void onValueReceived(Object value) {}

  // The sign bit marks a stored value, the lower bits hold the requested amount.
  public final void complete(Object value) {
    long e = this.emitted;
    // Items already emitted are subtracted from the request count before checking whether demand
    // remains.
    if (e != 0)
      BackpressureHelper.produced(this, e);
    while (true) {
      long r = this.get();
      if ((r & 0x8000000000000000L) != 0) {
        this.onValueReceived(value);
        return;
      }
      if ((r & 9223372036854775807L) != 0) {
        // Sign bit plus 1 marks the value as emitted, so a later request's compare-and-set from
        // the bare sign bit fails.
        this.lazySet(-9223372036854775807L);
        downstream.onNext(value);
        downstream.onComplete();
        return;
      }
      this.value = value;
      // The value is written before the bare sign bit is published so that request can read it; if
      // a request raced in, the compare-and-set fails and the next pass takes the emit branch.
      if (this.compareAndSet(0L, -9223372036854775808L))
        return;
      this.value = null;
    }
  }

  @Override
  public final void cancel() {
    upstream.cancel();
  }

  @Override
  public final void request(long param) {
    if (SubscriptionHelper.validate(param)) {
      long r;
      do {
        r = this.get();
        if ((r & 0x8000000000000000L) != 0) {
          if (this.compareAndSet(-9223372036854775808L, -9223372036854775807L)) {
            Object v = this.value;
            downstream.onNext(v);
            downstream.onComplete();
          }
          return;
        }
      } while (!this.compareAndSet(r, BackpressureHelper.addCap(r, param)));
      upstream.request(param);
    }
  }

  @Override
  public final void onSubscribe(Subscription subscription) {
    if (SubscriptionHelper.validate(this.upstream, subscription)) {
      this.upstream = subscription;
      downstream.onSubscribe(this);
    }
  }

  public DeferredScalarSubscriber(Subscriber event) {
    this.downstream = event;
  }
}
