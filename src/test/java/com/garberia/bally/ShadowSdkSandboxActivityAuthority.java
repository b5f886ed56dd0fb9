/*
 * Robolectric shadow whose static replacement for the platform's sandbox-activity check answers
 * false for every context and intent, so activity starts in these tests never take the sandbox
 * branch.
 */
package com.garberia.bally;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side piece: at SDK 35 LocalActivityManager asks this class, which needs a system context
 * Robolectric lacks. No intent of this app is an SDK sandbox intent.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
