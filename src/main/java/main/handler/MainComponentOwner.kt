package main.handler

/** The application that holds the main component (App). */
interface MainComponentOwner
