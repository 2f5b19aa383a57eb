/*
 * Parcelable name and version pair whose effective version, from getVersion, is versionCode unless
 * that is -1, in which case legacyVersion is used. equals, hashCode and toString all work on the
 * name and that effective version, not on the raw fields.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VersionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    @Deprecated
    private final int legacyVersion;
    private final String name;
    private final long versionCode;

    @Override
    public final boolean equals(Object o) {
        if ((o instanceof VersionInfo)) {
            VersionInfo feature = (VersionInfo) o;
            // Names match when both are equal or both null; e.g. ("a", 5, -1) equals ("a", 0, 5),
            // since both report version 5.
            return (((getName() != null) && (getName().equals(feature.getName()))) || ((getName() == null) && (feature.getName() == null))) && (getVersion() == feature.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(getName(), Long.valueOf(getVersion()));
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
        toStringHelper.add("name", getName());
        toStringHelper.add("version", Long.valueOf(getVersion()));
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getName(), false);
        SafeParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        // Field 2 keeps the raw legacy int, but field 3 gets the effective version, so ("a", 5,
        // -1) writes 5 there rather than -1.
        SafeParcelWriter.writeLong(parcel, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public VersionInfo(String name, int version, long versionCode) {
        this.name = name;
        this.legacyVersion = version;
        this.versionCode = versionCode;
    }

    public VersionInfo(String name, long versionCode) {
        this.name = name;
        this.versionCode = versionCode;
        // -1 marks legacyVersion as unused; passing versionCode -1 here makes getVersion return
        // -1.
        this.legacyVersion = -1;
    }

    public String getName() {
        return this.name;
    }

    public long getVersion() {
        return this.versionCode == -1 ? (long) this.legacyVersion : this.versionCode;
    }
}
