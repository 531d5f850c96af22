/* Stand-in for Google Mobile Ads' AdRequest and its Builder (play-services-ads, not served here). */
package d.g.b.b.a;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
