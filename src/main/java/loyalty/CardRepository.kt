package loyalty

/** The user's loyalty cards: what the screens and the sign-out take; [app.card3.CardRepositoryImpl] is it. */
interface CardRepository
