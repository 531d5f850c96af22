/*
 * Stand-in for okhttputils' PostFormBuilder.FileInput (com.zhy:okhttputils, not served here; the
 * code names it d.n.a.a.d.a_2): one file part of a multipart form, sent through OkHttp.
 */
package d.n.a.a.d;

import java.io.File;

public class a_2 {
    public final String key, filename;
    public final File file;

    public a_2(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
