// Stand-in for the support library's ContextCompat, under its obfuscated name a_2.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {

    /** Check self permission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
