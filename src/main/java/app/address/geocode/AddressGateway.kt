package app.address.geocode

/** Where addresses come from. */
interface AddressGateway
