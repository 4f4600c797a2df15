// Flutter stand-in (the engine and its Dart UI can't run here): takes the UI's reply to a message.
package f0;

public interface b_2 {
    void l(Object reply);
}
