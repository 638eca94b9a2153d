// Stand-in for Firebase Realtime Database's DataSnapshot (shrunk name b_2): a.c_4.getValue() is the node's value.
package c.f.c.o;

public class b_2 {
    public final Indexed a;

    public b_2(Object value) {
        a = new Indexed(new Node(value));
    }

    /** The indexed node that holds the node. */
    public static class Indexed {
        public final Node c_4;

        Indexed(Node node) {
            c_4 = node;
        }
    }

    /** The node; getValue() gives objects as Maps. */
    public static class Node {
        private final Object value;

        Node(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
