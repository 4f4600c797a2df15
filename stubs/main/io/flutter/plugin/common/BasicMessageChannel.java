// Flutter stand-in (the engine and its Dart UI can't run here): takes the UI's reply to a message.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface Reply<T> {
        void reply(T reply);
    }
}
