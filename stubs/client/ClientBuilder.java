/* Stand-in for the Google Sign-In API client builder (obfuscated); only its constructor is used. */
package client;

public final class ClientBuilder {
    public ClientBuilder(int kind) {
    }
}
