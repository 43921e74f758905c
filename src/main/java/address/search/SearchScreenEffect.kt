package address.search

import app.module.Effect

/** A one-off effect of the address search screen. */
abstract class SearchScreenEffect : Effect
