// Flutter stand-in (the engine and its Dart UI can't run here): told whether the UI handled a key.
package io.flutter.embedding.engine.systemchannels;

public final class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
