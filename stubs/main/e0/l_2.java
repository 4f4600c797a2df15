// Flutter stand-in (the engine and its Dart UI can't run here): the result of a method call.
package e0;

public interface l_2 {
    void d(Object value);

    void a(String code, String message, Object details);

    /** The method is not implemented. */
    void b();
}
