package app.rx.subscriber;

import disposables.Disposable;
import flowables.ConditionalSubscriber;
import functions.Action;
import functions.Consumer;
import consumers.NoopConsumer;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import helpers.ViewUtils2;
import plugins.NavigationHelper;
import streams.ClickEvent;
import subscriptions.SubscriptionHelper;

/**
 * The reference holds the upstream subscription, or CANCELLED once terminated or disposed.
 * isDisposed reads exactly that state.
 */
public final class LambdaSubscriber extends AtomicReference implements ConditionalSubscriber,
  ClickEvent, Disposable {

  public final Consumer onNextConsumer;
  public final Consumer onErrorConsumer;
  public final Action onCompleteAction;
  public final Consumer onSubscribeConsumer;

  @Override
  public final void onSubscribe(ClickEvent subscription) {
    // Only the first subscription is accepted. If the subscribe consumer throws, the subscription
    // is cancelled and the error goes through onError.
    if (SubscriptionHelper.setOnce(this, subscription)) {
      try {
        onSubscribeConsumer.accept(this);
      } catch (Throwable error) {
        ViewUtils2.throwIfFatal(error);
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
      // Marked cancelled before the action runs, so a later onComplete or onError finds it
      // terminated. A throwing action goes to the global handler.
      this.lazySet(subscription);
      try {
        onCompleteAction.run();
      } catch (Throwable error) {
        ViewUtils2.throwIfFatal(error);
        NavigationHelper.onErrorUnhandled(error);
      }
    }
  }

  @Override
  public final void request(long param) {
    ((ClickEvent) this.get()).request(param);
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
    // Items arriving after dispose or termination are dropped silently.
    if (!this.isDisposed()) {
      try {
        onNextConsumer.accept(value);
      } catch (Throwable error) {
        ViewUtils2.throwIfFatal(error);
        ((ClickEvent) this.get()).cancel();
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
    // The first terminal call wins. Later errors go to the global handler, and a failing error
    // consumer reports both errors together.
    if (currentSubscription != subscription) {
      this.lazySet(subscription);
      try {
        onErrorConsumer.accept(error);
      } catch (Throwable suppressed) {
        ViewUtils2.throwIfFatal(suppressed);
        NavigationHelper.onErrorUnhandled(new CompositeException(error, suppressed));
      }
    } else {
      NavigationHelper.onErrorUnhandled(error);
    }
  }

  public LambdaSubscriber(Consumer onNext, Consumer onError, Action onComplete) {
    super();
    this.onNextConsumer = onNext;
    this.onErrorConsumer = onError;
    this.onCompleteAction = onComplete;
    this.onSubscribeConsumer = NoopConsumer.INSTANCE;
  }
}
