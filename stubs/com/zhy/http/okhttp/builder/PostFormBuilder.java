/*
 * Stand-in for okhttputils' PostFormBuilder (com.zhy:okhttputils, not served here): only its
 * FileInput, one file part of a multipart form, sent through OkHttp.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;

public class PostFormBuilder {
    public static class FileInput {
        public final String key, filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
