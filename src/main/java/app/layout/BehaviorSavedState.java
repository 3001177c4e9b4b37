/*
 * Saves a view behavior's drag and scroll state into a Parcel and restores it from one. After the
 * superclass state, the constructor must read the fields in exactly the order writeToParcel writes
 * them: collapsible, expanded, offset, scrollPercent, hidden.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import widgets.StateCreator;

public final class BehaviorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BehaviorSavedState> CREATOR = new StateCreator(6);
    public final boolean collapsible;
    public final int offset;
    public final boolean expanded;
    public final boolean hidden;
    public final float scrollPercent;
    public BehaviorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Each boolean takes one byte, and any nonzero byte reads back as true.
        this.collapsible = parcel.readByte() != 0;
        this.expanded = parcel.readByte() != 0;
        this.offset = parcel.readInt();
        this.scrollPercent = parcel.readFloat();
        this.hidden = parcel.readByte() != 0;
    }
        @Override
    public final void writeToParcel(Parcel source, int flags) {
        super.writeToParcel(source, flags);
        source.writeByte((byte) (this.collapsible ? 1 : 0));
        source.writeByte((byte) (this.expanded ? 1 : 0));
        source.writeInt(this.offset);
        source.writeFloat(this.scrollPercent);
        source.writeByte((byte) (this.hidden ? 1 : 0));
    }

}
