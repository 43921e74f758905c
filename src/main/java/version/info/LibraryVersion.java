/*
 * An immutable pair of library name and version string with value equality. The constructor
 * rejects null for either part, so equals, hashCode and toString use both fields without null
 * checks.
 */
package version.info;

import app.util4.GeneralUtils;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String str, String str2) {
        if (str == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = str;
        // The name is checked and stored before the version is checked, so a null name is reported
        // first.
        if (str2 == null) {
            throw new NullPointerException("Null version");
        }
        this.version = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (nameHash ^ 1000003) * 1000003 and XORs in versionHash, with int overflow
        // wrapping. Both parts come from String.hashCode, so objects that are equal get equal
        // hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return GeneralUtils.appendTwoStrings(sb, this.version, "}");
    }
}
