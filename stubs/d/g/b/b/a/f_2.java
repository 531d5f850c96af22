/*
 * Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served here): a banner's size in
 * dp. i = the plain 320x50 banner, q = the invalid size, d_4 = "anchored adaptive" flag.
 */
package d.g.b.b.a;

public class f_2 {
    public static final f_2 i = new f_2(320, 50);
    public static final f_2 q = new f_2(0, 0);

    public boolean d_4;

    public f_2(int width, int height) {
    }
}
