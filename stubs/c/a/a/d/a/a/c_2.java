// Stand-in for Play Core's AppUpdateManagerFactory (minified c_2): a(Context) is create(Context).
package c.a.a.d.a.a;

import android.content.Context;

public class c_2 {
    public static b_2 a(Context context) {
        return new b_2();
    }
}
