package avanniversary

/** The anniversary programme's data (its details, missions and levels): what the anniversary screens' holders take. */
interface AvAnniversaryRepository
