/*
 * Domain error with a fixed message saying the delivery method's region differs from the user's,
 * so the region must change first.
 */
package ru.av.domain.entities.exception

class RegionNotMatchException : AvDomainException(
    message = "Вы пытаетесь выбрать способ доставки с регионом отличным от пользовательского. Необходимо сначала сменить регион пользователя.",
)
