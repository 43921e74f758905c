package app.card2

/** What the cards' graph is handed: `CardDependencies` (the cards and settings APIs) provides it. */
interface CardDependenciesProvider
