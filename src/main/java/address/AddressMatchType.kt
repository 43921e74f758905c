package address

/**
 * How closely a found address matches what was searched: the exact house, a house number, a
 * nearby house, a range of houses, the street, or anything else.
 */
enum class AddressMatchType {
    EXACT,
    NUMBER,
    NEAR,
    RANGE,
    STREET,
    OTHER
}
