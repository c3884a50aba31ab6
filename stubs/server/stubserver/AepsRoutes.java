// Stand-in: the replacement server's AEPS gateway JSON routes.
package stubserver;

public class AepsRoutes {
    public static void register(Server s) {
    }
}
