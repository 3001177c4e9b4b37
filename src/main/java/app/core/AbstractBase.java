package app.core;

import base.BaseComponent;

/**
 * Passes kind straight to BaseComponent and adds no state of its own.
 */
public abstract class AbstractBase extends BaseComponent {
    public AbstractBase(int kind) {
        super(kind);
    }
}
