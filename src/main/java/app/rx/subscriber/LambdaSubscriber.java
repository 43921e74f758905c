/*
 * Adapts callbacks for items, errors and completion into a subscriber that can also be disposed.
 * The AtomicReference it extends holds the current upstream Subscription, which is replaced by
 * SubscriptionHelper.CANCELLED once the stream ends or is disposed. Callbacks run only while that
 * marker is absent, so later items are dropped. Non-fatal callback failures become an error signal
 * or go to the global RxJava handler.
 */
package app.rx.subscriber;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class LambdaSubscriber extends AtomicReference implements FlowableSubscriber,
  Subscription, Disposable {

  public final Consumer onNextConsumer;
  public final Consumer onErrorConsumer;
  public final Action onCompleteAction;
  public final Consumer onSubscribeConsumer;

  @Override
  public final void onSubscribe(Subscription subscription) {
    if (SubscriptionHelper.setOnce(this, subscription)) {
      try {
        // RequestMax asks upstream for unbounded demand here; if that throws, the new subscription
        // is cancelled and the error goes to onError.
        onSubscribeConsumer.accept(this);
      } catch (Throwable error) {
        Exceptions.throwIfFatal(error);
        subscription.cancel();
        onError(error);
      }
    }
  }

  @Override
  public final void onComplete() {
    Object currentSubscription = this.get();
    SubscriptionHelper subscription = SubscriptionHelper.CANCELLED;
    if (currentSubscription != subscription) {
      // Marking the reference cancelled before running the action keeps a later onNext or onError
      // from reaching the callbacks.
      this.lazySet(subscription);
      try {
        onCompleteAction.run();
      } catch (Throwable error) {
        Exceptions.throwIfFatal(error);
        RxJavaPlugins.onError(error);
      }
    }
  }

  @Override
  public final void request(long param) {
    ((Subscription) this.get()).request(param);
  }

  @Override
  public final void dispose() {
    SubscriptionHelper.cancel(this);
  }

  @Override
  public final void cancel() {
    SubscriptionHelper.cancel(this);
  }

  @Override
  public final void onNext(Object value) {
    if (!this.isDisposed()) {
      try {
        onNextConsumer.accept(value);
      } catch (Throwable error) {
        Exceptions.throwIfFatal(error);
        ((Subscription) this.get()).cancel();
        onError(error);
      }
    }
  }

  public final boolean isDisposed() {
    return (this.get() == SubscriptionHelper.CANCELLED);
  }

  @Override
  public final void onError(Throwable error) {
    Object currentSubscription = this.get();
    SubscriptionHelper subscription = SubscriptionHelper.CANCELLED;
    if (currentSubscription != subscription) {
      this.lazySet(subscription);
      try {
        onErrorConsumer.accept(error);
      } catch (Throwable suppressed) {
        Exceptions.throwIfFatal(suppressed);
        // The original error and the consumer's own failure are reported together.
        RxJavaPlugins.onError(new CompositeException(error, suppressed));
      }
    } else {
      // An error after termination or disposal has no callback left to receive it, so it goes to
      // the global handler.
      RxJavaPlugins.onError(error);
    }
  }

  public LambdaSubscriber(Consumer onNext, Consumer onError, Action onComplete) {
    super();
    this.onNextConsumer = onNext;
    this.onErrorConsumer = onError;
    this.onCompleteAction = onComplete;
    this.onSubscribeConsumer = FlowableInternalHelper.RequestMax.INSTANCE;
  }
}
