package disposables

import io.reactivex.rxjava3.disposables.Disposable

/** A handler that keeps its subscriptions and releases them all in [dispose], so its owner can dispose it with its own. */
interface Releasable : Disposable
