package f7;

import kotlin.coroutines.Continuation;

/**
 * The state flow of the dead f7 flow code (j_2.a makes it, h_2 collects it); the app itself uses
 * kotlinx's MutableStateFlow.
 */
public final class i_2 implements b_2 {
    public i_2(Object initialValue) {
    }

    /**
     * The decompiled collector protocol is used only by the dead f7 classes.
     */
    @Override
    public final Object b(c_2 collector, Continuation continuation) {
        throw new UnsupportedOperationException();
    }
}
