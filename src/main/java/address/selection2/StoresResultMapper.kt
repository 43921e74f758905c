package address.selection2

/**
 * Chooses between sorting by location and filtering by query according to mode.
 */
class StoresResultMapper(
    val query: String,
    val owner: AddressSelectionViewModel,
    val mode: Int,
) : eh.i_2<List<Store>, bh.x_2<List<Store>>> {

    // Mode 0 sorts by location when the query is blank; any other mode filters by a query of at least 3 characters.
    override fun apply(store: List<Store>): bh.x_2<List<Store>> {
        return when (mode) {
            0 -> if (query.isBlank()) {
                owner.sortStoresByLocationUseCase(store, owner.defaultLocation)
            } else {
                // A non-blank query in mode 0 leaves the list unchanged.
                bh.t_2.g(store)
            }
            else -> if (query.length >= 3) {
                owner.applyQueryToStoresUseCase(query, store)
            } else {
                bh.t_2.g(store)
            }
        }
    }
}
