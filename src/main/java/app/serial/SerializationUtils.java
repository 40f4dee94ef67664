/*
 * Converts Serializable objects to and from byte arrays with Java object streams, optionally as
 * Base64 text, and Parcelable objects to and from Parcel bytes. The Base64 forms use no padding
 * and no line wrapping on both sides, so text from serializeToBase64 decodes in deserializeBase64.
 * Object-stream failures are printed and surface as a null result, while a Parcelable of the wrong
 * class throws.
 */
package app.serial;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialization tool for java.io.Serializable or android.os.Parcelable.
 */

public class SerializationUtils {

    public static Serializable deserializeBase64(String source) {
        if (source == null) {
            return null;
        } else {
            // These flags must match those used in serializeToBase64.
            byte[] bt = Base64.decode(source, Base64.NO_PADDING | Base64.NO_WRAP);
            return deserialize(bt);
        }
    }

    public static Serializable deserialize(@NonNull byte[] byteArray) {
        // Stays null when reading or class lookup fails, which is what the caller then receives.
        Serializable serializable = null;
        ObjectInputStream is = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
        try {
            is = new ObjectInputStream(bais);
            serializable = (Serializable) is.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the object stream also closes the byte stream under it; the byte stream
                // is closed directly only if the object stream was never built.
                if (is != null) {
                    is.close();
                } else {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return serializable;
    }

    public static byte[] serialize(Serializable serializable) {
        ObjectOutputStream os = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            os = new ObjectOutputStream(baos);
            // On IOException the error is printed and null is returned.
            os.writeObject(serializable);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                } else {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The bytes start with the object stream header, so only deserialize reads them back.
        byte[] bt = baos.toByteArray();
        return bt;
    }

    public static String serializeToBase64(Serializable serializable) {
        byte[] bt = serialize(serializable);
        if (bt == null) {
            return null;
        }
        String base64Str = Base64.encodeToString(bt, Base64.NO_PADDING | Base64.NO_WRAP);
        return base64Str;
    }

    public static byte[] serializeParcelable(@NonNull Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable writes the class name before the data, which lets readParcelable
            // rebuild the object later.
            parcel.writeParcelable(parcelable, 0);
            return parcel.marshall();
        } finally {
            // The marshalled bytes are already taken when the parcel goes back to the pool.
            parcel.recycle();
        }
    }

    public static <T extends Parcelable> T deserializeParcelable(@NonNull byte[] byteArray, Class<T> expectedClass) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(byteArray, 0, byteArray.length);
            // unmarshall leaves the position at the end, so it must be rewound before reading.
            parcel.setDataPosition(0);
            Parcelable parcelable = parcel.readParcelable(expectedClass.getClassLoader());
            // A null result or a different class both fail this test and raise
            // IllegalArgumentException.
            if (expectedClass.isInstance(parcelable)) {
                return expectedClass.cast(parcelable);
            } else {
                throw new IllegalArgumentException("Class does not match.");
            }
        } finally {
            parcel.recycle();
        }
    }

}
