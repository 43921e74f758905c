package ru

import json.JsonName

/**
 * Базовый класс опции заказа с сетевыми характеристиками
 */
sealed class OrderFeatureNetworkData {

    /**
     * Текст, описывающий опцию заказа
     */
    @JsonName("description")
    val orderFeatureDescription = ""

    /**
     * Добавлена ли данная опция к заказу
     */
    @JsonName("added")
    var isFeatureHasAdded: Boolean = false
        /**
         * Setters are private, so code outside this class can only read these flags and the
         * priority below.
         */
        private set

    /**
     * Отключена ли опция для корзины
     */
    @JsonName("disabledForCart")
    var isDisabledForCart: Boolean = false
        private set

    /**
     * Отключена ли опция при оформлении заказа
     */
    @JsonName("disabledForCheckout")
    var isDisabledForCheckout: Boolean = false
        private set

    /**
     * Starts at 0, like the flags above, which start at false.
     */
    @JsonName("priority")
    var priority: Int = 0
        private set
}
