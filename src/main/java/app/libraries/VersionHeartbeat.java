package app.libraries;

import java.util.Set;

/**
 * The versions of the libraries in a container, with the shared registry.
 */
public final class VersionHeartbeat {
    public final Set<LibraryInfo> libraryInfos;
    public final VersionInfoSingleton versionInfoSingleton;

    public VersionHeartbeat(Set<LibraryInfo> libraryInfos, VersionInfoSingleton versionInfoSingleton) {
        this.libraryInfos = libraryInfos;
        this.versionInfoSingleton = versionInfoSingleton;
    }
}
