package w0;

/** A task that gives a value. */
public interface a_2 {
    Object a();
}
