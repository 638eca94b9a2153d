/*
 * Stand-in for Firebase Messaging's notification parameters (shrunk as c.f.c.y.d0), which no
 * registry serves: the notification part of a message is carried in its extras under the
 * reserved "gcm.n." keys.
 */
package c.f.c.y;

import android.os.Bundle;

public class d0 {
    public static final String TITLE = "gcm.n.title";
    public static final String BODY = "gcm.n.body";

    public final Bundle a;

    public d0(Bundle extras) {
        a = extras;
    }

    /** Whether the extras carry a notification part. */
    public static boolean l(Bundle extras) {
        return extras.containsKey(TITLE) || extras.containsKey(BODY);
    }
}
