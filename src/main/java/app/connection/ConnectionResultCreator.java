/*
 * Writes a ConnectionResult into the SafeParcel format and reads it back, using field ids 1 for a
 * version code, 2 for the error code, 3 for the resolution PendingIntent and 4 for the error
 * message. writeToParcel is static, so the Parcelable machinery only reaches the read side through
 * createFromParcel and newArray, which delegate to readFromParcel and createArray. Both sides must
 * agree on these ids.
 */
package app.connection;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ConnectionResultCreator implements Parcelable.Creator {
    public static void writeToParcel(ConnectionResult connectionResult, Parcel parcel, int flags) {
        // The returned position must be passed to finishObjectHeader after the last field, which
        // fills in the object's total size; readFromParcel later uses that size to find the end.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The version code is not public in this library version; it is 1.
        SafeParcelWriter.writeInt(parcel, 1, 1);
        SafeParcelWriter.writeInt(parcel, 2, connectionResult.getErrorCode());
        // The trailing false means a null resolution or message is left out of the parcel rather
        // than written, so the reader keeps its null default for that field.
        SafeParcelWriter.writeParcelable(parcel, 3, connectionResult.getResolution(), flags, false);
        SafeParcelWriter.writeString(parcel, 4, connectionResult.getErrorMessage(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public ConnectionResult[] createArray(int size) {
        return new ConnectionResult[size];
    }

    public ConnectionResult readFromParcel(Parcel parcel) {
        // Returns the parcel position where this object ends, taken from the header written by
        // writeToParcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String message = null;
        PendingIntent pendingIntent = null;
        // Fields missing from the parcel keep these defaults: error code 0, no resolution and no
        // message.
        int errorCode = 0;
        // Read fields by id until the object's end; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                errorCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                message = SafeParcelReader.createString(parcel, header);
            }
        }
        // The loop must stop exactly on the end; a field that read past it leaves the position
        // beyond end, and the object is rejected.
        if (parcel.dataPosition() == end) {
            return new ConnectionResult(errorCode, pendingIntent, message);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    /**
     * Delegates so the typed reader is shared by the untyped Parcelable.Creator entry point.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
