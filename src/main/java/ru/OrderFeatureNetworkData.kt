package ru

import com.google.gson.annotations.SerializedName

/**
 * Базовый класс опции заказа с сетевыми характеристиками
 */
sealed class OrderFeatureNetworkData {

    /**
     * Текст, описывающий опцию заказа
     */
    @SerializedName("description")
    val orderFeatureDescription = ""

    /**
     * Добавлена ли данная опция к заказу
     */
    @SerializedName("added")
    var isFeatureHasAdded: Boolean = false
        /**
         * Setters are private, so code outside this class can only read these flags and the
         * priority below.
         */
        private set

    /**
     * Отключена ли опция для корзины
     */
    @SerializedName("disabledForCart")
    var isDisabledForCart: Boolean = false
        private set

    /**
     * Отключена ли опция при оформлении заказа
     */
    @SerializedName("disabledForCheckout")
    var isDisabledForCheckout: Boolean = false
        private set

    /**
     * Starts at 0, like the flags above, which start at false.
     */
    @SerializedName("priority")
    var priority: Int = 0
        private set
}
