/*
 * The message falls back to "Domain logic error!". The overridden cause getter returns the given
 * non-null throwable.
 */
package ru.av.domain.entities.exception

class PlaceOrderException(override val cause: Throwable) : AvDomainException()
