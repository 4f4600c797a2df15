package m0;

/** Map and thread helpers. */
public final class f_2 {
    /** The capacity of a hash map that holds expectedSize entries without growing. */
    public static int h(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }

    /** Starts a thread of that name that runs the task. */
    public static void o(String name, w0.a_2 task) {
        new Thread(task::a, name).start();
    }
}
