package events

import app.events2.Action2
import io.reactivex.rxjava3.disposables.Disposable

/** A screen's helper that handles a family of actions (the cart's, the product cards') and holds subscriptions the screen disposes. */
interface EventHandlerDelegate : EventHandler<Action2>, Disposable
