package files.cleanup;

import android.content.Context;

import java.io.File;

/** Deletes files and directory trees under a root directory. */
public class FileCleaner {
    public final File root;

    public FileCleaner(Context context, File root) {
        this.root = root;
    }

    /** Deletes the file; a directory is emptied first, then deleted. */
    public void clean(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clean(child);
            }
        }
        file.delete();
    }
}
