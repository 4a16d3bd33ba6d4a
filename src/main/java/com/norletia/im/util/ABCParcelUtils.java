/*
 * Writes and reads values to and from android Parcels, with null-tolerant writers for boxed types
 * and dates. It also converts a Parcelable, or a list of them, to a byte array and back. Each byte
 * method obtains a pooled Parcel, marshals or unmarshals, and recycles it. A reader must match its
 * writer's order and type, because a Parcel stores no field names.
 */
package com.norletia.im.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABCParcelUtils {

    public final static int NON_SEPARATOR = 0;
    public final static int EXIST_SEPARATOR = 1;

    /**
     * A null date is written as 0, and any 0 read back becomes null, so the epoch instant itself
     * also comes back as null.
     */
    public static void writeToParcel(Parcel pDest, Date value) {
        pDest.writeLong((value != null) ? value.getTime() : 0);
    }

    public static Date readDateFromParcel(Parcel pSource) {
        long value = pSource.readLong();
        return (value != 0) ? new Date(value) : null;
    }

    /**
     * A null Integer is written as 0 and read back as 0, not null; the same holds for the Long,
     * Float and Double pairs.
     */
    public static void writeToParcel(Parcel pDest, Integer value) {
        pDest.writeInt((value != null) ? value.intValue() : 0);
    }

    public static Integer readIntFromParcel(Parcel pSource) {
        return pSource.readInt();
    }

    public static void writeToParcel(Parcel pDest, Long value) {
        pDest.writeLong((value != null) ? value.longValue() : 0);
    }

    public static Long readLongFromParcel(Parcel pSource) {
        return pSource.readLong();
    }

    public static void writeToParcel(Parcel pDest, Float value) {
        pDest.writeFloat((value != null) ? value.floatValue() : 0);
    }

    public static Float readFloatFromParcel(Parcel pSource) {
        return pSource.readFloat();
    }

    public static void writeToParcel(Parcel pDest, Double value) {
        pDest.writeDouble((value != null) ? value : 0);
    }

    public static Double readDoubleFromParcel(Parcel pSource) {
        return pSource.readDouble();
    }


    /**
     * writeParcelable records the class name before the contents, which is what lets
     * readFromParcel rebuild the object using the given class's loader.
     */
    public static <T extends Parcelable> void writeToParcel(Parcel pDest, T ms) {
        pDest.writeParcelable(ms, 0);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel pSource, Class<T> clazz) {
        return pSource.readParcelable(clazz.getClassLoader());
    }

    public static void writeToParcel(Parcel pDest, String value) {
        pDest.writeString(value);
    }

    public static String readFromParcel(Parcel pSource) {
        return pSource.readString();
    }

    public static void writeListToParcel(Parcel pDest, List<?> list) {
        pDest.writeList(list);
    }

    public static <T extends List<?>> void writeToParcel(Parcel pDest, T value) {
        pDest.writeList(value);
    }

    public static <T> ArrayList<T> readListFromParcel(Parcel pSource, Class<T> clazz) {
        return pSource.readArrayList(clazz.getClassLoader());
    }

    public static void writeToParcel(Parcel pDest, Map value) {
        pDest.writeMap(value);
    }

    /**
     * Entries are read with the loader of HashMap's class, so element types must be ones that
     * loader can resolve.
     */
    public static Map readMapFromParcel(Parcel pSource) {
        return pSource.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Overload resolution picks the Parcelable writer, so the bytes hold the class name plus
     * contents, and bytesToParcelable can read them back. A null input returns null, not an empty
     * array.
     */
    public static byte[] parcelableToByte(Parcelable msg) {
        if (msg == null) return null;
        byte[] bytes = null;
        Parcel pm = Parcel.obtain();
        ABCParcelUtils.writeToParcel(pm, msg);
        bytes = pm.marshall();
        pm.recycle();
        return bytes;
    }

    /**
     * Null or empty input returns null. unmarshall leaves the read position at the end of the
     * data, so it must be reset to 0 before reading or nothing would be read.
     */
    public static <T extends Parcelable> T bytesToParcelable(byte[] bytes, Class<T> clazz) {
        if (bytes == null || bytes.length == 0) return null;

        Parcel pm = Parcel.obtain();
        int length = bytes.length;
        pm.unmarshall(bytes, 0, length);
        pm.setDataPosition(0);
        T entity = ABCParcelUtils.readFromParcel(pm, clazz);
        pm.recycle();
        return entity;
    }

    /**
     * Writes through writeList, so each element carries its own type tag; null returns null and an
     * empty list still produces bytes.
     */
    public static byte[] parcelableListToByte(List<? extends Parcelable> list) {
        if (list == null) return null;

        Parcel pm = Parcel.obtain();
        ABCParcelUtils.writeListToParcel(pm, list);
        byte[] bytes = pm.marshall();
        pm.recycle();
        return bytes;
    }

    /**
     * Reads with the loader of clazz and the same position reset as bytesToParcelable. The result
     * is an ArrayList whose element types come from the stored tags, not from clazz.
     */
    public static <T extends Parcelable> List<T> bytesToParcelableList(byte[] bytes, Class<T> clazz) {
        if (bytes == null || bytes.length == 0) return null;

        Parcel pm = Parcel.obtain();
        int length = bytes.length;
        pm.unmarshall(bytes, 0, length);
        pm.setDataPosition(0);
        List<T> list = ABCParcelUtils.readListFromParcel(pm, clazz);
        pm.recycle();
        return list;
    }

}
