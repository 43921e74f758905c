/*
 * Product summary that Gson fills from JSON: name, code and type are lateinit and must be set
 * before being read, while images, condition and labels stay nullable. Every setter is private, so
 * values come only from deserialization. Equality, hashing and text form all cover the same six
 * fields, including the private type.
 */
package ru

import app.anniversary.description.ImageNetworkData
import com.google.gson.annotations.SerializedName
import app.network2.ProductLabelNetworkData
import app.network2.ProductNetworkData

/**
 * Минимальная информация о товаре, доступная при рассмотрении его в рамках дополнительной опции заказа.
 */
class ProductOrderFeatureNetworkData {

    /**
     * Имя товара
     */
    @SerializedName("name")
    lateinit var name: String
        private set

    /**
     * Артикул товара
     */
    @SerializedName("code")
    lateinit var code: String
        private set

    /**
     * Тип этого товара.
     */
    @SerializedName("productType")
    private lateinit var productType: ProductNetworkData

    /**
     * Изображения данного товара.
     */
    @SerializedName("images")
    var images: List<ImageNetworkData>? = null
        private set

    /**
     * Состояние
     */
    @SerializedName("condition")
    var condition: String? = null
        private set

    /**
     * Ярлыки для маркировки товара
     */
    @SerializedName("unifiedLabels")
    var labels: List<ProductLabelNetworkData>? = null
        private set

    /**
     * Lists are compared element by element, so images and labels match only when their items are
     * equal and in the same order; two nulls also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductOrderFeatureNetworkData) return false

        if (name != other.name) return false
        if (code != other.code) return false
        if (productType != other.productType) return false
        if (images != other.images) return false
        if (condition != other.condition) return false
        if (labels != other.labels) return false

        return true
    }

    /**
     * Starts from name and folds in each field as result = 31 * result + h, using 0 for a null
     * list or condition; an unset name, code or type throws here.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (condition?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductOrderFeatureNetworkData(" +
                "name=$name, " +
                "code=$code, " +
                "productType=$productType, " +
                "images=$images, " +
                "condition=$condition, " +
                "labels=$labels" +
                ")"
    }
}
