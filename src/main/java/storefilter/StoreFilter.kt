package storefilter

/** The store list's filter groups; [code] is the filter code the server's filter values carry. */
enum class StoreFilter(val code: String) {
    STAMP("stamp"), PURPOSE("purpose"), BRAND("brand");

    companion object {
        /** The group the store list opens with. */
        val defaultFilter get() = entries.first()
    }
}
