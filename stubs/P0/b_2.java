// Stand-in for the ad SDK's ad error (P0.b_2); c() is its message.
package P0;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
