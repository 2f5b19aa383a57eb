/*
 * Parcelable carrying a name, four booleans and a Context. The Context travels as an IBinder: it
 * is unwrapped with ObjectWrapper on construction and wrapped again when written. Constructor
 * arguments map in order to SafeParcelWriter field ids 1 to 6, with the binder at id 4.
 */
package app.ui;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class StatusParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new ImageLoader();
    private final boolean first;
    private final boolean second;
    private final Context context;
    private final boolean third;
    private final boolean fourth;
    private final String name;

    StatusParcel(String name, boolean fbsdkautologgingisenabled, boolean autologapplicationevents, IBinder b, boolean packageissafe, boolean connectivitystatus) {
        this.name = name;
        this.first = fbsdkautologgingisenabled;
        this.second = autologapplicationevents;
        // The cast assumes the object wrapped in the binder is a Context.
        this.context = ((Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(b)));
        this.third = packageissafe;
        this.fourth = connectivitystatus;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        String name = this.name;
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        // With the false flag, a null name is left out of the parcel instead of being written as
        // null.
        SafeParcelWriter.writeString(dest, 1, name, false);
        SafeParcelWriter.writeBoolean(dest, 2, this.first);
        SafeParcelWriter.writeBoolean(dest, 3, this.second);
        // The Context is wrapped anew on each write; the field keeps the unwrapped object.
        SafeParcelWriter.writeIBinder(dest, 4, (IBinder) ObjectWrapper.wrap(this.context), false);
        SafeParcelWriter.writeBoolean(dest, 5, this.third);
        SafeParcelWriter.writeBoolean(dest, 6, this.fourth);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
