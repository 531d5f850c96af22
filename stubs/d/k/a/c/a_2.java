// Stand-in for PickImage's PickResult (com.vansuita.pickimage, not served here): the picked image's uri (a), its
// file path (b), or the error (c).
package d.k.a.c;

import android.net.Uri;

public class a_2 {
    public Uri a;
    public String b;
    public Throwable c;
}
