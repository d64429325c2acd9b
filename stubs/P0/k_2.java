// Stand-in for the ad SDK's full-screen content callback (P0.k_2): b = dismissed,
// c = failed to show, d = impression, e = shown.
package P0;

public class k_2 {
    public void b() {
    }

    public void c(b_2 adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
