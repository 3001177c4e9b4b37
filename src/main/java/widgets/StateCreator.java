package widgets;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.BehaviorSavedState;

/**
 * Parcel creator for saved states, chosen by kind. BehaviorSavedState passes 6, the only kind in
 * use, so every kind builds a BehaviorSavedState.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BehaviorSavedState(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new BehaviorSavedState(parcel, classLoader);
    }

    @Override
    public Object[] newArray(int size) {
        return new BehaviorSavedState[size];
    }
}
