/*
 * Immutable value pairing a library name with a version string, both required to be non-null.
 * Equality compares both strings against any LibraryInfo, and hashCode mixes the two with the
 * multiplier 1000003, so equal pairs give equal hashes.
 */
package app.libraries;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // The name is checked first, so when both are null the message is "Null libraryName".
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override
    @Nonnull
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        // Any LibraryInfo, not only another LibraryVersion, is equal to this one when its
        // getLibraryName and getVersion return equal strings.
        if (!(obj instanceof LibraryInfo)) {
            return false;
        }
        LibraryInfo libraryInfo = (LibraryInfo) obj;
        if (!this.libraryName.equals(libraryInfo.getLibraryName()) || !this.version.equals(libraryInfo.getVersion())) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return ((1000003 ^ this.libraryName.hashCode()) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        String name = this.libraryName;
        String versionText = this.version;
        StringBuilder sb = new StringBuilder(name.length() + 47 + versionText.length());
        sb.append("LibraryVersion{libraryName=");
        sb.append(name);
        sb.append(", version=");
        sb.append(versionText);
        sb.append("}");
        return sb.toString();
    }
}
