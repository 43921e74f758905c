package ru.av.feature.deliverytypes.delegate.ui

/** One item of the delivery info page's list (the page reads none of its members). */
class DeliveryItem
