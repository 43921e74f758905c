package app.product

import app.product.query.SelectableOption
import java.io.Serializable

/**
 * Класс DTO для сортировки товаров
 */
data class ProductSort(
    override val code: String,
    override val title: String,
    override val isSelected: Boolean
) : SelectableOption, Serializable
