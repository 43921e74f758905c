package app.rx

/** Something that holds work in flight and drops it on [clear]. */
interface Clearable {
    fun clear()
}
