/*
 * Holds a static ClientBuilder built with argument 2 and, on class load, constructs profile and
 * email Scope objects.
 */
package app.auth;

import client.ClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final ClientBuilder scopes = new ClientBuilder(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
