/*
 * Immutable value that holds a required Crashlytics install id and two optional Firebase
 * identifiers, with equals, hashCode and toString based on all three fields.
 */
package app.crash.session;

public final class InstallIds {

  public final String crashlyticsInstallId;

  public final String firebaseInstallationId;

  public final String firebaseAuthenticationToken;

  public InstallIds(
      String crashlyticsInstallId,
      String firebaseInstallationId,
      String firebaseAuthenticationToken) {
    // Only the Crashlytics id is required. The other two may be null, and equals compares them
    // null-safely, so two nulls count as equal.
    if (crashlyticsInstallId == null) {
      throw new NullPointerException("Null crashlyticsInstallId");
    }
    this.crashlyticsInstallId = crashlyticsInstallId;
    this.firebaseInstallationId = firebaseInstallationId;
    this.firebaseAuthenticationToken = firebaseAuthenticationToken;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InstallIds) {
      InstallIds other = (InstallIds) o;
      return crashlyticsInstallId.equals(other.crashlyticsInstallId)
          && (firebaseInstallationId == null
              ? other.firebaseInstallationId == null
              : firebaseInstallationId.equals(other.firebaseInstallationId))
          && (firebaseAuthenticationToken == null
              ? other.firebaseAuthenticationToken == null
              : firebaseAuthenticationToken.equals(other.firebaseAuthenticationToken));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in by XOR with the running hash and then multiplied by 1000003, with
    // null counted as 0. The last field is XORed without a final multiply. Equal objects therefore
    // always produce equal hashes.
    int hash = (crashlyticsInstallId.hashCode() ^ 1000003) * 1000003;
    hash = (hash ^ (firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode()))
        * 1000003;
    return hash
        ^ (firebaseAuthenticationToken != null ? firebaseAuthenticationToken.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "InstallIds{crashlyticsInstallId=" + crashlyticsInstallId
        + ", firebaseInstallationId=" + firebaseInstallationId
        + ", firebaseAuthenticationToken=" + firebaseAuthenticationToken + "}";
  }
}
