package com.appsigasv.sigaprint_mobile;

import android.os.Bundle;

import app.print.PrintChannelHandler;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The launcher activity. Its Flutter UI reads and saves the server settings over one method
 * channel.
 */
public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "sigaprint/config";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMethodCallHandler(CHANNEL, new PrintChannelHandler(this));
    }
}
