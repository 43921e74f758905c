/*
 * Domain error with a fixed message, thrown when a category id is required but missing.
 */
package ru.av.domain.entities.exception

class CategoryIdRequiredException : AvDomainException(message = "Category id is required !!!")
