// Stand-in for Firebase Realtime Database's DatabaseError (shrunk name c_2); b is its message.
package c.f.c.o;

public class c_2 {
    public final String b;

    public c_2(String message) {
        b = message;
    }
}
