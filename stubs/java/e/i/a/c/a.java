// Stand-in for the permission helper's result listener (see e.i.a.b.b).
package e.i.a.c;

import java.util.ArrayList;

public interface a {
    /** Permissions the user refused. */
    void a(int requestCode, ArrayList<String> rejectedPermissions);

    /** Permissions granted. */
    void b(int requestCode, ArrayList<String> acceptedPermissions);
}
