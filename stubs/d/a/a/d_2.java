// Stand-in for the styled-toast library (minified d.a.a.d_2): r(...) success and s(...) error make a
// plain Toast with the text; the nested a_2 is its configuration (b() instance, d/c colours, a() apply).
package d.a.a;

import android.content.Context;
import android.widget.Toast;

public class d_2 {
    public static Toast r(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast s(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * The colour setters and a() do nothing here, unlike the real configuration, which a()
     * applies.
     */
    public static class a_2 {
        public static a_2 b() { return new a_2(); }

        public a_2 d(int color) { return this; }

        public a_2 c(int color) { return this; }

        public void a() {}
    }
}
