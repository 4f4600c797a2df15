// Flutter stand-in (the engine and its Dart UI can't run here): the activity that shows the Flutter
// view. It lets the UI side call the method channels' handlers and answer key events.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.print.PrintChannelHandler;

import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterActivity extends Activity {
    private final Map<String, MethodChannel.MethodCallHandler> channels = new HashMap<>();
    /** The UI's answer to key events, such as {"handled":true}. */
    public Object keyEventAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }

    protected final void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        channels.put(channel, handler);
    }

    public final void invokeMethod(String channel, String method, Map<String, ?> arguments, MethodChannel.Result result) throws Exception {
        channels.get(channel).onMethodCall(new MethodCall(method, arguments), result);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean[] consumed = {true};
        new PrintChannelHandler(new PrintChannelHandler((KeyEventChannel.EventResponseHandler) handled -> {
            if (!handled) {
                consumed[0] = super.dispatchKeyEvent(event);
            }
        })).reply(keyEventAnswer);
        return consumed[0];
    }
}
