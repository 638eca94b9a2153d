package com.lorsatro.police.uniform.photoeditor.Splesh;

import b.p.e_2;
import b.p.f_2;
import b.p.j;
import b.p.o;

/**
 * Passes lifecycle events on to AppOpenManager and handles only ON_START.
 */
public class AppOpenManager_LifecycleAdapter implements e_2 {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public void a(j lifecycleOwner, f_2.a_2 event, boolean onAny, o logger) {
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
            if (event == f_2.a_2.ON_START) {
                if (hasLogger != 0) {
                    // records the call so onStart runs only once per event
                    Integer num = logger.a.get("onStart");
                    int intValue = num != null ? num.intValue() : 0;
                    // Bit 1 of the "onStart" entry marks a call already made, and a second
                    // ON_START with the same logger returns early.
                    if ((intValue & 1) != 0) {
                        shouldCall = false;
                    }
                    if (shouldCall) {
                        logger.a.put("onStart", Integer.valueOf(intValue | 1));
                    } else {
                        return;
                    }
                }
                this.owner.onStart();
            }
        }
    }
}
