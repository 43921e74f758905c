package disposables

import io.reactivex.rxjava3.disposables.Disposable

/** An rx subscription: the name the shrunk imports give rx's [Disposable]. */
typealias Action2 = Disposable
