/*
 * Holds one shared comparator for sorting files newest first.
 */
package com.jk.click2cut.photocutbackground.Models;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator {

    /** Newest first, by last-modified time. */
    public static final Comparator<File> BY_MODIFIED = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            // The arguments are swapped to get descending order, and Long.compare avoids an
            // overflowing subtraction.
            return Long.compare(b.lastModified(), a.lastModified());
        }
    };
}
