/*
 * Keeps the started SDK's application context through a weak reference, so getContext yields null
 * before contextRef is set or once the context has been collected.
 */
package com.ads.core.internal;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The application context of the started SDK.
 */
public final class AppContextHolder {
    public static WeakReference<Context> contextRef;

    public static Context getContext() {
        // The field is read once into a local so the null check and get() act on the same
        // reference even if contextRef is replaced meanwhile.
        WeakReference<Context> ref = contextRef;
        return ref == null ? null : ref.get();
    }
}
