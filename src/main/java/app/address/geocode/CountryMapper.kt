package app.address.geocode

/** A part of [AddressMapper], which it is handed to; the mapper maps this part itself. */
class CountryMapper
