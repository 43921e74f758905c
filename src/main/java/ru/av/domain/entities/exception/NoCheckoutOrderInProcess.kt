/*
 * Passes no message, so AvDomainException falls back to "Domain logic error!" with no cause.
 */
package ru.av.domain.entities.exception

class NoCheckoutOrderInProcess : AvDomainException()
