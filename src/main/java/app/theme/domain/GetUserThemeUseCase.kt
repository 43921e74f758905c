package app.theme.domain

/** The user's colour theme as it changes. */
typealias GetUserThemeUseCase = theme.GetUserThemeUseCase
