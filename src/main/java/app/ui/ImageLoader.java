/*
 * Rebuilds a StatusParcel from a safe-parcel. The object header gives where the object ends, each
 * field header up to there is switched on its id into a local, and the locals go to the
 * StatusParcel constructor. newArray backs Parcelable's array creation.
 */
package app.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The {@link Parcelable.Creator} of {@link StatusParcel} (its CREATOR names it ImageLoader).
 * Reads the fields that {@link StatusParcel#writeToParcel} writes: 1 name, 2 and 3 the first two
 * flags, 4 the wrapped context binder, 5 and 6 the last two flags. Unknown fields are skipped.
 */
public final class ImageLoader implements Parcelable.Creator<StatusParcel> {

    @Override
    public StatusParcel createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, so reading stops there even when more data
        // follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        boolean first = false;
        boolean second = false;
        IBinder contextBinder = null;
        boolean third = false;
        boolean fourth = false;
        // Fields may arrive in any order; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    first = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    second = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    contextBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    third = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    fourth = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at end, so a bad field length is reported instead
        // of returning a misread object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields never seen keep their defaults: a null name and binder, and false flags.
        return new StatusParcel(name, first, second, contextBinder, third, fourth);
    }

    @Override
    public StatusParcel[] newArray(int size) {
        return new StatusParcel[size];
    }
}
