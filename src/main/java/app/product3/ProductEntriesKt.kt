package app.product3

/**
 * Sums, over the product entries only, the actual price above the minimum retail price
 * multiplied by the number of count steps in the counter.
 */
fun List<UiItem>.calculateTotal() = fold(0.0) { acc, product ->
    acc + ((product as? ProductEntry)?.let {
        (it.price.actualPrice.raw.minus(it.minRetailPrice)) * (it.counter.count.div(it.countStep))
    } ?: 0.0)
}
