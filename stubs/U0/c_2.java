// Stand-in for the ad SDK's initialization listener (U0.c_2).
package U0;

public interface c_2 {
    void a(b_2 initializationStatus);
}
