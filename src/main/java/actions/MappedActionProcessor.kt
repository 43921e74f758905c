package actions

/** The same processor under the name some screens give it: it maps each view action and hands it on. */
typealias MappedActionProcessor<A> = MappingActionProcessor<A>
