/*
 * Holds a stateless options value: any two AccountOptions instances are equal, and every instance
 * has the same fixed hash code.
 */
package app.auth;

import java.util.Arrays;

import java.util.Objects;
import options.ClientOptions;

public final class AccountOptions implements ClientOptions {
    /**
     * Shared instance, though other instances compare equal to it because equals only checks the
     * type.
     */
    public static final AccountOptions INSTANCE = new AccountOptions();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountOptions)) {
            return false;
        }
        return Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null);
    }

    @Override
    public int hashCode() {
        // Hashes a fixed array, so every instance gets the same constant, as equals requires when
        // it treats all instances as equal.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
