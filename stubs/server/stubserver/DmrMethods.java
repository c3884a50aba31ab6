// Stand-in: the replacement server's money-transfer methods (DMRService.asmx).
package stubserver;

public class DmrMethods {
    public static void register(Server s) {
    }
}
