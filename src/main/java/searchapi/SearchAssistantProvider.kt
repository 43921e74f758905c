package searchapi

/** The search assistant's repository: suggestions and the assistant's info (SearchAssistantRepository). */
interface SearchAssistantProvider
