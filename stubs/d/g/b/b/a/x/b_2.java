/* Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads, not served here). */
package d.g.b.b.a.x;

public class b_2 {
}
