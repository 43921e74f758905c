package app.memory

class ErrorCompletable(
    val error: Throwable
    ) : bh.d_2 {
    /**
     * Every call passes the same stored error to the emitter, with nothing emitted first.
     */
    override fun b(emitter: bh.c_2) = emitter.a(error)
}
