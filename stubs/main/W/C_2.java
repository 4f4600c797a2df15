// Flutter stand-in (the engine and its Dart UI can't run here): told whether the UI handled a key.
package W;

public interface C_2 {
    void a(boolean handled);
}
