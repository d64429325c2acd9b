// Stand-in for the ad SDK's banner listener (P0.d_2): k = failed to load, u = loaded.
package P0;

public abstract class d_2 {
    public void k(l_2 loadAdError) {
    }

    public void u() {
    }
}
