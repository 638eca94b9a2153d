package com.lorsatro.police.uniform.photoeditor.Splesh;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Passes lifecycle events on to AppOpenManager and handles only ON_START.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        int hasLogger;
        boolean shouldCall = true;
        if (logger != null) {
            hasLogger = 1;
        } else {
            hasLogger = 0;
        }
        // Calls for any event, and events other than ON_START, are ignored. Without a logger,
        // onStart is always called.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (hasLogger != 0) {
                    // records the call so onStart runs only once per event
                    // Bit 1 of the "onStart" entry marks a call already made, and a second
                    // ON_START with the same logger returns early.
                    if (!logger.approveCall("onStart", 1)) {
                        shouldCall = false;
                    }
                    if (!shouldCall) {
                        return;
                    }
                }
                this.owner.onStart();
            }
        }
    }
}
