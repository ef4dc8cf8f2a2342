/*
 * Writes values of a declared Java type into an Android Parcel and reads them back, delegating
 * each type to an ITypeParcel handler held by a lazily created singleton. writeToParcel writes an
 * int flag (0 for null, 1 otherwise) and then the handler's data. readFormParcel consumes that
 * flag and picks the handler from the class its caller passes, so both sides must name matching
 * classes. findTypeParcel chooses a handler in this order: arrays, then a fixed list of numeric,
 * String and Bundle types tagged by their list index, then an exact registry entry, then
 * assignability to maps, lists, Parcelable, Serializable, IBinder and IInterface. Handlers can be
 * added or removed at runtime.
 */
package com.transsion.apiinvoke.ipc;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.TypeValuePair;
import com.transsion.apiinvoke.ipc.typeparcel.ApiRequestTypeParcel;
import com.transsion.apiinvoke.ipc.typeparcel.ApiResponseTypeParcel;
import com.transsion.apiinvoke.ipc.typeparcel.BundleTypeParcel;
import com.transsion.apiinvoke.ipc.typeparcel.IBinderTypeParcel;
import com.transsion.apiinvoke.ipc.typeparcel.IInterfaceTypeParcel;
import com.transsion.apiinvoke.ipc.typeparcel.PublishDataTypeParcel;
import com.transsion.apiinvoke.ipc.typeparcel.TypeValuePairTypeParcel;
import com.transsion.apiinvoke.subscribe.PublishData;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TypeParcelFactor {
    private static TypeParcelFactor defaultInstance;
    /**
     * The position of each class is its tag for readPrimitiveType and writePrimitiveType. Even
     * indices hold primitive types and the next odd index their boxed form, 10 is String and 11 is
     * Bundle. Reordering or inserting entries changes which Parcel call each class maps to.
     */
    private static final List<Class> TYPE_CONST = new ArrayList<>();
    /**
     * One handler covers every array class, whatever its component type.
     */
    private ITypeParcel mArrayTypeParcel = new ArrayTypeTypeParcel();
    private ITypeParcel mDefaultTypeParcel = new PrimitiveTypeTypeParcel();
    private final Map<Class, ITypeParcel> mTypeParcelMap = new HashMap();

    static {
        TYPE_CONST.add(Integer.TYPE);
        TYPE_CONST.add(Integer.class);
        TYPE_CONST.add(Long.TYPE);
        TYPE_CONST.add(Long.class);
        TYPE_CONST.add(Float.TYPE);
        TYPE_CONST.add(Float.class);
        TYPE_CONST.add(Double.TYPE);
        TYPE_CONST.add(Double.class);
        TYPE_CONST.add(Byte.TYPE);
        TYPE_CONST.add(Byte.class);
        TYPE_CONST.add(String.class);
        TYPE_CONST.add(Bundle.class);
    }

    /**
     * ArrayList and List share one handler instance. Registry keys are matched exactly, so
     * subclasses and implementations reach these handlers only through the assignability fallbacks
     * in findTypeParcel.
     */
    private TypeParcelFactor() {
        registerTypeParcel(HashMap.class, new HashMapTypeTypeParcel());
        registerTypeParcel(LinkedHashMap.class, new LinkedHashMapTypeTypeParcel());
        registerTypeParcel(Hashtable.class, new HashtableTypeTypeParcel());
        ArrayListTypeTypeParcel arrayListTypeTypeParcel = new ArrayListTypeTypeParcel();
        registerTypeParcel(ArrayList.class, arrayListTypeTypeParcel);
        registerTypeParcel(List.class, arrayListTypeTypeParcel);
        registerTypeParcel(Parcelable.class, new ParcelableTypeTypeParcel());
        registerTypeParcel(Serializable.class, new SerializableTypeTypeParcel());
        registerTypeParcel(ApiRequest.class, new ApiRequestTypeParcel());
        registerTypeParcel(ApiResponse.class, new ApiResponseTypeParcel());
        registerTypeParcel(TypeValuePair.class, new TypeValuePairTypeParcel());
        registerTypeParcel(Bundle.class, new BundleTypeParcel());
        registerTypeParcel(IBinder.class, new IBinderTypeParcel());
        registerTypeParcel(IInterface.class, new IInterfaceTypeParcel());
        registerTypeParcel(PublishData.class, new PublishDataTypeParcel());
    }

    /**
     * The order of checks decides ties. For example, a class that is both Parcelable and
     * Serializable gets the Parcelable handler. A HashMap subclass gets the HashMap handler even
     * though HashMap is also Serializable.
     */
    private static ITypeParcel findTypeParcel(Class cls) {
        TypeParcelFactor factor = getFactor();
        if (cls.isArray()) {
            return factor.mArrayTypeParcel;
        }
        if (TYPE_CONST.indexOf(cls) != -1) {
            return factor.mDefaultTypeParcel;
        }
        ITypeParcel iTypeParcel = factor.mTypeParcelMap.get(cls);
        if (iTypeParcel != null) {
            return iTypeParcel;
        }
        // LinkedHashMap extends HashMap, so a subclass of LinkedHashMap stops at this check and is
        // read back as a plain HashMap. Only LinkedHashMap.class itself reaches its own handler,
        // through the exact registry lookup.
        if (isAssignableFrom(cls, HashMap.class)) {
            return factor.mTypeParcelMap.get(HashMap.class);
        }
        if (isAssignableFrom(cls, LinkedHashMap.class)) {
            return factor.mTypeParcelMap.get(LinkedHashMap.class);
        }
        if (isAssignableFrom(cls, Hashtable.class)) {
            return factor.mTypeParcelMap.get(Hashtable.class);
        }
        if (isAssignableFrom(cls, ArrayList.class) || isAssignableFrom(cls, List.class)) {
            return factor.mTypeParcelMap.get(ArrayList.class);
        }
        if (isAssignableFrom(cls, Parcelable.class)) {
            return factor.mTypeParcelMap.get(Parcelable.class);
        }
        if (isAssignableFrom(cls, Serializable.class)) {
            return factor.mTypeParcelMap.get(Serializable.class);
        }
        // A type that is both IBinder and IInterface goes to the IInterface handler. A type that
        // is neither returns iTypeParcel, which is null at this point, so callers must handle a
        // null handler.
        boolean isBinder = isAssignableFrom(cls, IBinder.class);
        boolean isInterface = isAssignableFrom(cls, IInterface.class);
        boolean isBoth = false;
        if (isBinder && isInterface) {
            isBoth = true;
        }
        return isBoth ? factor.mTypeParcelMap.get(IInterface.class) : isBinder ? factor.mTypeParcelMap.get(IBinder.class) : isInterface ? factor.mTypeParcelMap.get(IInterface.class) : iTypeParcel;
    }

    /**
     * Builds the single instance on first use. The second null check inside the synchronized block
     * keeps two concurrent first callers from both running the constructor.
     */
    public static TypeParcelFactor getFactor() {
        if (defaultInstance == null) {
            synchronized (TypeParcelFactor.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TypeParcelFactor();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The arguments are reversed relative to Class.isAssignableFrom: the result is true when cls
     * is superType or a subtype of it, and false if either is null.
     */
    private static boolean isAssignableFrom(Class cls, Class superType) {
        return (cls == null || superType == null) ? false : superType.isAssignableFrom(cls);
    }

    /**
     * i is a TYPE_CONST index, and each primitive/boxed pair shares one read. For example, index 3
     * (Long.class) reads a long and boxes it. Any other index, including -1, logs a warning and
     * returns null without reading from the parcel.
     */
    private static Object readPrimitiveType(Parcel parcel, int i) {
        if (!(i == 0 || i == 1)) {
            if (i == 2 || i == 3) {
                return Long.valueOf(parcel.readLong());
            }
            if (i == 4 || i == 5) {
                return Float.valueOf(parcel.readFloat());
            }
            if (i == 6 || i == 7) {
                return Double.valueOf(parcel.readDouble());
            }
            if (!(i == 8 || i == 9)) {
                if (i == 10) {
                    return parcel.readString();
                }
                if (i != 11) {
                    Log.w("TypeParcelFactor", "readPrimitiveType not support");
                    return null;
                }
                return parcel.readBundle();
            }
            return Byte.valueOf(parcel.readByte());
        }
        return Integer.valueOf(parcel.readInt());
    }

    /**
     * obj is cast to the boxed type that matches the index, so a value of another type throws
     * ClassCastException. An index outside 0..11 writes nothing and only logs a warning.
     */
    private static void writePrimitiveType(Parcel parcel, Object obj, int i) {
        if (!(i == 0 || i == 1)) {
            if (i == 2 || i == 3) {
                parcel.writeLong(((Long) obj).longValue());
                return;
            }
            if (i == 4 || i == 5) {
                parcel.writeFloat(((Float) obj).floatValue());
                return;
            }
            if (i == 6 || i == 7) {
                parcel.writeDouble(((Double) obj).doubleValue());
                return;
            }
            if (!(i == 8 || i == 9)) {
                if (i == 10) {
                    parcel.writeString((String) obj);
                    return;
                } else if (i != 11) {
                    Log.w("TypeParcelFactor", "writePrimitiveType not support");
                    return;
                } else {
                    parcel.writeBundle((Bundle) obj);
                    return;
                }
            }
            parcel.writeByte(((Byte) obj).byteValue());
            return;
        }
        parcel.writeInt(((Integer) obj).intValue());
    }

    /**
     * The flag written by writeToParcel is read first, and a 0 returns null with nothing more
     * consumed. When no handler matches, the writer also wrote only the flag, so the reader stays
     * aligned with the parcel.
     */
    public synchronized Object readFormParcel(Parcel parcel, Class cls) {
        if (parcel.readInt() == 0) {
            return null;
        }
        ITypeParcel findTypeParcel = findTypeParcel(cls);
        if (findTypeParcel != null) {
            return findTypeParcel.readFormParcel(parcel, cls);
        }
        return null;
    }

    public synchronized void registerTypeParcel(Class cls, ITypeParcel iTypeParcel) {
        this.mTypeParcelMap.put(cls, iTypeParcel);
    }

    public synchronized void unRegisterTypeParcel(Class cls) {
        this.mTypeParcelMap.remove(cls);
    }

    /**
     * When cls is null, the runtime class of obj chooses the handler. The reader must then pass
     * that same class to stay in step with the bytes written.
     */
    public synchronized void writeToParcel(Parcel parcel, Class cls, Object obj, int i) {
        if (obj == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        if (cls == null) {
            cls = obj.getClass();
        }
        ITypeParcel findTypeParcel = findTypeParcel(cls);
        if (findTypeParcel != null) {
            findTypeParcel.writeToParcel(parcel, cls, obj, i);
        }
    }

    /**
     * Any List is rebuilt as an ArrayList, whatever its declared type. Elements follow
     * Parcel.writeList's own encoding and are loaded with this class's loader when they need one.
     */
    private static class ArrayListTypeTypeParcel implements ITypeParcel<List> {
        private ArrayListTypeTypeParcel() {
        }

        public List readFormParcel(Parcel parcel, Class cls) {
            ArrayList arrayList = new ArrayList();
            parcel.readList(arrayList, getClass().getClassLoader());
            return arrayList;
        }

        public void writeToParcel(Parcel parcel, Class cls, List list, int i) {
            parcel.writeList(list);
        }
    }

    private static class ArrayTypeTypeParcel implements ITypeParcel {
        private ArrayTypeTypeParcel() {
        }

        /**
         * Layout: a length, the component class written as a Serializable, then a flag and a value
         * for each element. When a handler exists, each element costs at least a 4-byte flag, so a
         * length above dataAvail/4 is rejected; with 40 bytes left, at most 10 elements pass. A
         * negative length is always rejected. With no handler, no element data is read, and
         * elements keep their array defaults.
         */
        public Object readFormParcel(Parcel parcel, Class cls) {
            int readInt = parcel.readInt();
            Class componentType = (Class) parcel.readSerializable();
            ITypeParcel findTypeParcel = TypeParcelFactor.findTypeParcel(componentType);
            if (readInt < 0 || (findTypeParcel != null && readInt > parcel.dataAvail() / 4)) {
                throw new BadParcelableException("Invalid array length: " + readInt);
            }
            Object newInstance = Array.newInstance(componentType, readInt);
            for (int i = 0; i < readInt; i++) {
                if (findTypeParcel != null && parcel.readInt() != 0) {
                    Array.set(newInstance, i, findTypeParcel.readFormParcel(parcel, componentType));
                }
            }
            return newInstance;
        }

        /**
         * The component type of cls selects the element handler and is also what gets written for
         * the reader. When no handler exists, only the length and class are written, which matches
         * the reader skipping every element.
         */
        public void writeToParcel(Parcel parcel, Class cls, Object obj, int i) {
            int length = Array.getLength(obj);
            parcel.writeInt(length);
            if (cls == null) {
                cls = obj.getClass();
            }
            Class<?> componentType = cls.getComponentType();
            parcel.writeSerializable(componentType);
            ITypeParcel findTypeParcel = TypeParcelFactor.findTypeParcel(componentType);
            for (int index = 0; index < length; index++) {
                Object element = Array.get(obj, index);
                if (findTypeParcel != null && element == null) {
                    parcel.writeInt(0);
                } else if (findTypeParcel != null) {
                    parcel.writeInt(1);
                    findTypeParcel.writeToParcel(parcel, componentType, componentType.cast(element), i);
                }
            }
        }
    }

    /**
     * Each map handler uses writeMap and reads into a new instance of its own type. Any map that
     * matched a given handler therefore comes back as a HashMap, LinkedHashMap or Hashtable.
     */
    private static class HashMapTypeTypeParcel implements ITypeParcel<HashMap> {
        private HashMapTypeTypeParcel() {
        }

        public HashMap readFormParcel(Parcel parcel, Class cls) {
            HashMap hashMap = new HashMap();
            parcel.readMap(hashMap, getClass().getClassLoader());
            return hashMap;
        }

        public void writeToParcel(Parcel parcel, Class cls, HashMap hashMap, int i) {
            parcel.writeMap(hashMap);
        }
    }

    private static class HashtableTypeTypeParcel implements ITypeParcel<Hashtable> {
        private HashtableTypeTypeParcel() {
        }

        public Hashtable readFormParcel(Parcel parcel, Class cls) {
            Hashtable hashtable = new Hashtable();
            parcel.readMap(hashtable, getClass().getClassLoader());
            return hashtable;
        }

        public void writeToParcel(Parcel parcel, Class cls, Hashtable hashtable, int i) {
            parcel.writeMap(hashtable);
        }
    }

    private static class LinkedHashMapTypeTypeParcel implements ITypeParcel<LinkedHashMap> {
        private LinkedHashMapTypeTypeParcel() {
        }

        public LinkedHashMap readFormParcel(Parcel parcel, Class cls) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            parcel.readMap(linkedHashMap, getClass().getClassLoader());
            return linkedHashMap;
        }

        public void writeToParcel(Parcel parcel, Class cls, LinkedHashMap linkedHashMap, int i) {
            parcel.writeMap(linkedHashMap);
        }
    }

    /**
     * writeParcelable also records the concrete class, so reading rebuilds that class through this
     * class's loader. The flags argument i is passed through unchanged.
     */
    private static class ParcelableTypeTypeParcel implements ITypeParcel<Parcelable> {
        private ParcelableTypeTypeParcel() {
        }

        public Parcelable readFormParcel(Parcel parcel, Class cls) {
            return parcel.readParcelable(getClass().getClassLoader());
        }

        public void writeToParcel(Parcel parcel, Class cls, Parcelable parcelable, int i) {
            parcel.writeParcelable(parcelable, i);
        }
    }

    /**
     * Holds no state: the TYPE_CONST index of cls alone selects the Parcel call in both
     * directions.
     */
    private static class PrimitiveTypeTypeParcel implements ITypeParcel {
        private PrimitiveTypeTypeParcel() {
        }

        public Object readFormParcel(Parcel parcel, Class cls) {
            return TypeParcelFactor.readPrimitiveType(parcel, TypeParcelFactor.TYPE_CONST.indexOf(cls));
        }

        public void writeToParcel(Parcel parcel, Class cls, Object obj, int i) {
            TypeParcelFactor.writePrimitiveType(parcel, obj, TypeParcelFactor.TYPE_CONST.indexOf(cls));
        }
    }

    /**
     * Values go through Java serialization inside the parcel, so cls is not consulted in either
     * direction.
     */
    private static class SerializableTypeTypeParcel implements ITypeParcel<Serializable> {
        private SerializableTypeTypeParcel() {
        }

        public Serializable readFormParcel(Parcel parcel, Class cls) {
            return parcel.readSerializable();
        }

        public void writeToParcel(Parcel parcel, Class cls, Serializable serializable, int i) {
            parcel.writeSerializable(serializable);
        }
    }
}
