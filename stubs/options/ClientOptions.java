/* Stand-in for the Google Sign-In API options interface (obfuscated); no members are used. */
package options;

public interface ClientOptions {
}
