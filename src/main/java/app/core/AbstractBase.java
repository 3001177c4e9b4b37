/*
 * Abstract base that passes its integer to Kotlin's Lambda constructor as the function arity.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public abstract class AbstractBase extends Lambda<Object> {
    public AbstractBase(int kind) {
        super(kind);
    }
}
