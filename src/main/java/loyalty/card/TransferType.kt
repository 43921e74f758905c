package loyalty.card

/** Whom bonus points are transferred to: another client (by phone) or a charity. */
enum class TransferType {
    CLIENT,
    CHARITY,
}
