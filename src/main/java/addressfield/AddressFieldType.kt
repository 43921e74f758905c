package addressfield

/** The flat's details that the address edit screen's inputs change. */
enum class AddressFieldType { APARTMENT, FLOOR, PORCH, INTERCOM }
