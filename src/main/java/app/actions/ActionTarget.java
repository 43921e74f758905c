package app.actions;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * What a CombinedHandler is besides an EventHandler: a handler that keeps subscriptions, which its
 * owner (a view model, a presenter, a dispatcher) disposes with its own.
 */
public interface ActionTarget extends Disposable {
}
