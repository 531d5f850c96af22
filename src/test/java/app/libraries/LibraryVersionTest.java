/*
 * Checks how library versions are wired into the component container. LibraryVersionFactory builds
 * a LibraryVersion from a fixed name plus a VersionProvider applied to the Context it gets from
 * the container. LibraryVersionComponent builds VersionHeartbeat objects that keep the container's
 * LibraryInfo set and share one version-info singleton across instances. The remaining tests cover
 * LibraryVersion's equality, hashCode, toString and its refusal of a null version.
 */
package app.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Set;

import platform.components.ComponentContainer;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionTest {
    /**
     * The one registered library; the container stub hands this exact set back from setOf.
     */
    private final Set<LibraryInfo> infos = Collections.singleton(new LibraryVersion("fire-core", "1.0"));

    /**
     * The stub ignores the requested type: get always returns the Robolectric application and
     * setOf always returns infos. Because the casts are unchecked, a wrong type would only fail
     * where the result is used.
     */
    private final ComponentContainer container = new ComponentContainer() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(Class<T> type) {
            return (T) RuntimeEnvironment.getApplication();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Set<T> setOf(Class<T> type) {
            return (Set<T>) infos;
        }
    };

    @Test
    public void factoryReadsTheVersionFromTheContainersContext() {
        // The provider maps a Context to its package name, so the built version's string is the
        // application's package name.
        VersionProvider provider = Context::getPackageName;
        LibraryVersion version = (LibraryVersion) new LibraryVersionFactory("app", provider).create(container);
        assertEquals(new LibraryVersion("app", "com.jk.click2cut.photocutbackground"), version);
        assertEquals("LibraryVersion{libraryName=app, version=com.jk.click2cut.photocutbackground}", version.toString());
    }

    @Test
    public void componentSharesOneRegistry() {
        VersionHeartbeat first = (VersionHeartbeat) LibraryVersionComponent.INSTANCE.create(container);
        VersionHeartbeat second = (VersionHeartbeat) LibraryVersionComponent.INSTANCE.create(container);
        // assertSame shows the heartbeat holds the container's set itself, not an equal copy.
        assertSame(infos, first.libraryInfos);
        // Two separate create calls share one versionInfoSingleton.
        assertSame(first.versionInfoSingleton, second.versionInfoSingleton);
    }

    @Test
    public void equalityUsesNameAndVersion() {
        LibraryVersion a = new LibraryVersion("x", "1");
        assertEquals(a.hashCode(), new LibraryVersion("x", "1").hashCode());
        assertNotEquals(a, new LibraryVersion("x", "2"));
        assertNotEquals(a, new LibraryVersion("y", "1"));
    }

    /**
     * Construction itself throws on a null version, so no half-built instance exists.
     */
    @Test(expected = NullPointerException.class)
    public void missingVersionIsRefused() {
        new LibraryVersion("x", null);
    }
}
