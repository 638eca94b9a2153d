// Stand-in for Firebase Realtime Database's FirebaseDatabase (shrunk name f_2): the tree is read from a
// local JSON file instead of the Firebase service.
package c.f.c.o;

public class f_2 {
    /** The JSON file holding the database tree; runs and tests may point it elsewhere. */
    public static String file = "stubs/database.json";

    /** getInstance() */
    public static f_2 a() {
        return new f_2();
    }

    /** getReference(): the root of the tree. */
    public d_2 b() {
        return new d_2(new java.util.ArrayList<>());
    }
}
