// Stand-in for PickImage's PickSetup (com.vansuita.pickimage, not served here): what the pick dialog shows. Read by
// d.k.a.e.d_2: b title, c title colour, d_4 background, g cancel text, h cancel colour, i button text colour,
// j dim amount, o pick types, p/q camera/gallery icons, r/s camera/gallery texts, w button orientation. The others
// are kept as the caller sets them.
package d.k.a.d;

import java.io.Serializable;

public class a_2 implements Serializable {
    public String b;
    public int c;
    public int d_4;
    public String e;
    public int f;
    public String g;
    public int h;
    public int i;
    public float j;
    public boolean k;
    public d.k.a.f.a_2[] o;
    public int p;
    public int q;
    public String r;
    public String s;
    public boolean t;
    public boolean u;
    public int w;
    public int x;
}
