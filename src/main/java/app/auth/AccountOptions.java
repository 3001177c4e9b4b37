package app.auth;

import java.util.Arrays;

import options.ClientOptions;

/**
 * hashCode is built from a fixed array, so every instance hashes the same.
 */
public final class AccountOptions implements ClientOptions {
    public static final AccountOptions INSTANCE = new AccountOptions();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other ClientOptions type is never equal, even with matching values.
        if (!(obj instanceof AccountOptions)) {
            return false;
        }
        return util.Utils.areEqual(null, null) && util.Utils.areEqual(null, null) && util.Utils.areEqual(null, null) && util.Utils.areEqual(null, null) && util.Utils.areEqual(null, null);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
