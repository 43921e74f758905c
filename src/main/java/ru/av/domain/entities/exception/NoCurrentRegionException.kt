/*
 * Domain error with a fixed message saying the user has no current region set.
 */
package ru.av.domain.entities.exception

class NoCurrentRegionException : AvDomainException(message = "User has not current region.")
