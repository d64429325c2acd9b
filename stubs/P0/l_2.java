// Stand-in for the ad SDK's load error (P0.l_2).
package P0;

public class l_2 extends b_2 {
    public l_2(String message) {
        super(message);
    }
}
