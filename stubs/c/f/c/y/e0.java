/*
 * Stand-in for Firebase Messaging's received message (shrunk as c.f.c.y.e0), which no registry
 * serves: c holds the delivered extras; the reader fills d (the data) and e (the notification
 * part) on first use.
 */
package c.f.c.y;

import android.os.Bundle;

import java.util.Map;

public class e0 {
    public Bundle c;
    public Map<String, String> d;
    public b_2 e;

    public e0(Bundle extras) {
        c = extras;
    }

    /** The notification part: a is the title, b the body. */
    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(d0 params, Object unused) {
            a = params.a.getString(d0.TITLE);
            b = params.a.getString(d0.BODY);
        }
    }
}
