// Stand-in: the replacement server's core mRechargeWSA methods (service.asmx).
package stubserver;

public class CoreMethods {
    public static void register(Server s) {
    }
}
