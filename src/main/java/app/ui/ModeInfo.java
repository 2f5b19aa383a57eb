/*
 * Immutable parcelable holding an enabled flag, a label and two type codes, written with
 * SafeParcelWriter under field ids 1 to 4.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ModeInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ModeInfo> CREATOR = new ModeInfoCreator();
    private final boolean enabled;
    private final String label;
    private final int primaryType;
    private final int secondaryType;

    ModeInfo(boolean enabled, String label, int primaryType, int secondaryType) {
        this.enabled = enabled;
        this.label = label;
        // The stored value is convert(primaryType) minus one, and that offset value is what goes
        // to parcel field 3; getPrimaryType passes it through convert again without adding one
        // back, and the secondary type follows the same steps.
        this.primaryType = (PrimaryTypes.convert(primaryType) - 1);
        this.secondaryType = (SecondaryTypes.convert(secondaryType) - 1);
    }

    public final int getSecondaryType() {
        return SecondaryTypes.convert(this.secondaryType);
    }

    public final int getPrimaryType() {
        return PrimaryTypes.convert(this.primaryType);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, this.enabled);
        SafeParcelWriter.writeString(dest, 2, this.label, false);
        // The ids, not the write order, identify each value to the reader, so renumbering one
        // changes the parcel format.
        SafeParcelWriter.writeInt(dest, 3, this.primaryType);
        SafeParcelWriter.writeInt(dest, 4, this.secondaryType);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
