package f7;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A MutableStateFlow (delegating to kotlinx's StateFlowKt.MutableStateFlow) with the decompiled
 * accessors c (value) and d (set value). Kotlin code collects it like any StateFlow.
 */
public final class i_2<T> implements MutableStateFlow<T>, b_2 {
    private final MutableStateFlow<T> flow;

    /**
     * g7.q_2.a stands for a null initial value.
     */
    @SuppressWarnings("unchecked")
    public i_2(Object initialValue) {
        this.flow = StateFlowKt.MutableStateFlow(initialValue == g7.q_2.a ? null : (T) initialValue);
    }

    public final T c() {
        return flow.getValue();
    }

    @SuppressWarnings("unchecked")
    public final void d(Object value) {
        flow.setValue((T) value);
    }

    /**
     * The decompiled collector protocol is used only by the dead f7 classes.
     */
    @Override
    public final Object b(c_2 collector, Continuation continuation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public T getValue() {
        return flow.getValue();
    }

    @Override
    public void setValue(T value) {
        flow.setValue(value);
    }

    @Override
    public boolean compareAndSet(T expect, T update) {
        return flow.compareAndSet(expect, update);
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        return flow.emit(value, continuation);
    }

    @Override
    public boolean tryEmit(T value) {
        return flow.tryEmit(value);
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return flow.getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        flow.resetReplayCache();
    }

    @Override
    public List<T> getReplayCache() {
        return flow.getReplayCache();
    }

    /**
     * Raw types: SharedFlow and Flow declare collect with different generic continuations.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
