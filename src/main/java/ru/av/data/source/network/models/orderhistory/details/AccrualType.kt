package ru.av.data.source.network.models.orderhistory.details

/** What an order's accrual was paid in, as the server names it. */
enum class AccrualType {
    BONUSES,
    COINS,
    TICKETS,
    VIRTUAL_CUPS,
}
