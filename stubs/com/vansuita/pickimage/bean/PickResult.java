// Stand-in for PickImage's PickResult (com.vansuita.pickimage, not served here): the picked image's uri, its file
// path, or the error.
package com.vansuita.pickimage.bean;

import android.net.Uri;

public class PickResult {
    public Uri uri;
    public String path;
    public Throwable error;
}
