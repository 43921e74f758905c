package stampdetailsdi

/** What the stamp details fragment's lazy graph gives it (its one implementation is norsanix.di.StampProgramModelProvider). */
interface ModelProvider
