/*
 * Component factory that builds a VersionHeartbeat from every LibraryInfo registered in the
 * container and one shared VersionInfoSingleton.
 */
package app.libraries;

import java.util.Set;

import platform.components.ComponentContainer;
import platform.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public final Object create(ComponentContainer container) {
        Set libraryInfos = container.setOf(LibraryInfo.class);
        VersionInfoSingleton versionInfoSingleton = VersionInfoSingleton.instance;
        // The instance is checked again inside the lock on VersionInfoSingleton.class, so a thread
        // that waited there reuses the instance the earlier thread created.
        if (versionInfoSingleton == null) {
            synchronized (VersionInfoSingleton.class) {
                versionInfoSingleton = VersionInfoSingleton.instance;
                if (versionInfoSingleton == null) {
                    versionInfoSingleton = new VersionInfoSingleton();
                    VersionInfoSingleton.instance = versionInfoSingleton;
                }
            }
        }
        return new VersionHeartbeat(libraryInfos, versionInfoSingleton);
    }
}
