package ru.av.data.source.network.models.orderhistory.details

/** Where an order was placed ("orderSource"); no file names its values, so none is known and the field reads as null. */
enum class OrderSource
