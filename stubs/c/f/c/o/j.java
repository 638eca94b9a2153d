// Stand-in for Firebase Realtime Database's ValueEventListener (shrunk name j).
package c.f.c.o;

public interface j {
    /** onCancelled(error) */
    void a(c_2 error);

    /** onDataChange(snapshot) */
    void b(b_2 snapshot);
}
