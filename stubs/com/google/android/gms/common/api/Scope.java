/* Stand-in for Play services' com.google.android.gms.common.api.Scope; only its constructor is used. */
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(int versionCode, String scopeUri) {
    }
}
