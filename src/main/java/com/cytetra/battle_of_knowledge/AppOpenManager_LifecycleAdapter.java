/*
 * Forwards lifecycle events from a LifecycleOwner to an AppOpenManager: only the specific ON_START
 * dispatch reaches its onStart, and when a MethodCallsLogger is given, the call runs only if the
 * logger approves it.
 */
package com.cytetra.battle_of_knowledge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.mReceiver = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // Calls made with onAny true are ignored, so the catch-all dispatch never triggers
        // onStart.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || methodCallsLogger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }
            }
        }
    }
}
