package app.libraries;

/**
 * The one shared registry of versions; LibraryVersionComponent creates it lazily.
 */
public final class VersionInfoSingleton {
    public static volatile VersionInfoSingleton instance;
}
