// Stand-in for the ad SDK's ad request (P0.g_2) and its builder (P0.g_2.a_2).
package P0;

public class g_2 {
    public final int timeoutMillis;

    g_2(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static class a_2 {
        private int timeoutMillis = 0;

        /** Sets the load time-out in milliseconds. */
        public a_2 d(int millis) {
            timeoutMillis = millis;
            return this;
        }

        /** Builds the request. */
        public g_2 h() {
            return new g_2(timeoutMillis);
        }
    }
}
