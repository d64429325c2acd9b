// Stand-in for the ad SDK's initialization status (U0.b_2); the app reads nothing from it.
package U0;

public class b_2 {
}
