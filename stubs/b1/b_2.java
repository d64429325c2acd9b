// Stand-in for the ad SDK's interstitial load callback (b1.b_2): a = failed, b = loaded.
package b1;

public abstract class b_2 {
    public void a(P0.l_2 loadAdError) {
    }

    public void b(Object ad) {
    }
}
