/*
 * Rebuilds a ModeInfo from a safe-parcel: it reads field headers up to the object's end, switches
 * on each field id, and passes the four collected values to the ModeInfo constructor.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link ModeInfo} back from the fields that {@link ModeInfo#writeToParcel} writes:
 * 1 enabled, 2 label, 3 primary type, 4 secondary type. Unknown fields are skipped.
 */
public final class ModeInfoCreator implements Parcelable.Creator<ModeInfo> {

    @Override
    public ModeInfo createFromParcel(Parcel parcel) {
        // The end position returned here bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        String label = null;
        // A missing type field stays 0, the first 0-based index, which PrimaryTypes.convert and
        // SecondaryTypes.convert map to 1.
        int primaryType = 0;
        int secondaryType = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    primaryType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    secondaryType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless the last field ended exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // enabled stays false and label stays null when their fields are absent.
        return new ModeInfo(enabled, label, primaryType, secondaryType);
    }

    @Override
    public ModeInfo[] newArray(int size) {
        return new ModeInfo[size];
    }
}
