package app.context2

/** What hands a screen's helpers the context-bound values they read (AppContextHolder). */
interface ContextProvider
