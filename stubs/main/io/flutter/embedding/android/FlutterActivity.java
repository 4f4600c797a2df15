// Flutter stand-in (the engine and its Dart UI can't run here): the activity that shows the Flutter
// view. It lets the UI side call the method channels' handlers and answer key events.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.print.PrintChannelHandler;

import java.util.HashMap;
import java.util.Map;

public class FlutterActivity extends Activity {
    /** The id of the Flutter view. */
    public static final int f = View.generateViewId();
    private final Map<String, f0.i_2> channels = new HashMap<>();
    /** The UI's answer to key events, such as {"handled":true}. */
    public Object keyEventAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View flutterView = new View(this);
        flutterView.setId(f);
        setContentView(flutterView);
    }

    protected final void setMethodCallHandler(String channel, f0.i_2 handler) {
        channels.put(channel, handler);
    }

    public final void invokeMethod(String channel, String method, Map<String, ?> arguments, e0.l_2 result) throws Exception {
        channels.get(channel).n(new F.a_2(method, arguments), result);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean[] consumed = {true};
        new PrintChannelHandler(new PrintChannelHandler((W.C_2) handled -> {
            if (!handled) {
                consumed[0] = super.dispatchKeyEvent(event);
            }
        })).l(keyEventAnswer);
        return consumed[0];
    }
}
