/*
 * Consumer that ignores its input apart from casting it to ek.d_2, so any other value fails the
 * cast. It passes a fixed UI model to owner.requestSubject.c: FavoriteUiModel for kind 0 and
 * AdditionalOptionsListUiModel for any other kind.
 */
package app.memory

class StateConsumer(val owner: ProductRepository, val kind: Int) : eh.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> emitState(o as ek.d_2)
            else -> emitState(o as ek.d_2)
        }
    }

    fun emitState(disposable: ek.d_2) {
        when (kind) {
            0 -> owner.requestSubject.c(FavoriteUiModel)
            else -> owner.requestSubject.c(AdditionalOptionsListUiModel)
        }
    }
}
