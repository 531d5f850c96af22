/*
 * Component factory that makes a LibraryVersion for a fixed library name, asking the
 * VersionProvider for the version with the container's Context. A null name or version makes
 * LibraryVersion's constructor throw NullPointerException.
 */
package app.libraries;

import android.content.Context;

import platform.components.ComponentContainer;
import platform.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final VersionProvider versionProvider;

    public LibraryVersionFactory(String libraryName, VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new LibraryVersion(this.libraryName, this.versionProvider.getVersion((Context) container.get(Context.class)));
    }
}
