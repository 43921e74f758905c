/*
 * Domain error with a fixed message saying that all feature toggles the app needs are absent.
 */
package ru.av.domain.entities.exception

class FeatureToggleRequiredException : AvDomainException(
    message = "Отсутсвуют все feature toggle, необходимые для работы приложения",
)
