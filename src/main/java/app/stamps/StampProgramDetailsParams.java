/*
 * Value holder pairing an authorization flag with a stamp amount; equality, hashing and the text
 * form are all built from both fields.
 */
package app.stamps;

public final class StampProgramDetailsParams {

	public final boolean isAuthorized;
	public final double stampAmount;

	public StampProgramDetailsParams(boolean isAuthorized, double stampAmount) {
		this.isAuthorized = isAuthorized;
		this.stampAmount = stampAmount;
	}

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			if (object instanceof StampProgramDetailsParams) {
				StampProgramDetailsParams it = (StampProgramDetailsParams) object;
				// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
				// == would not.
				if (this.isAuthorized == it.isAuthorized && Double.compare(this.stampAmount, it.stampAmount) == 0) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
    public final int hashCode() {
		// Example: isAuthorized true with stampAmount 2.0 hashes to 31 + Double.hashCode(2.0).
		int result = this.isAuthorized ? 1 : 0;
		result *= 31;
		return result + Double.hashCode(this.stampAmount);
	}

	@Override
    public final String toString() {
		return "StampProgramDetailsUiMapperParams(isAuthorized=" + this.isAuthorized + ", stampAmount=" + this.stampAmount + ")";
	}
}
