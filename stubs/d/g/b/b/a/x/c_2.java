/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener (play-services-ads, not served here). */
package d.g.b.b.a.x;

public interface c_2 {
    /** onInitializationComplete */
    void a(b_2 status);
}
