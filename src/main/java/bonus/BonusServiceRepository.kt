package bonus

/** The product filters' repository: `app.memory.MemoryRepository` keeps them in memory. */
interface BonusServiceRepository
