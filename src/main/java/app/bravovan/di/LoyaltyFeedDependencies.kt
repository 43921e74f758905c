package app.bravovan.di

/** What the loyalty feed's graph ([BravoVanComponent]) is to the screens it hands its objects to. */
interface BravoVanDependencies
