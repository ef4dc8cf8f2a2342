/*
 * Carries a list of call arguments across a Bundle as parcelled bytes. addParam collects them.
 * addInBundle then moves each Intent, PendingIntent or IBinder into its own Bundle entry under a
 * random UUID key, records its list index in mSpecialParams, and stores the remaining arguments
 * plus that map as one byte array. create unparcels that array through CREATOR, and setBundle
 * reinserts the moved objects at their recorded indices.
 */
package com.transsion.secondaryhome;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.secondaryhome.common.KolunKeep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@KolunKeep
public class TranParam
        implements Parcelable {
    ArrayList<Object> mParams;
    /**
     * Maps each Bundle key to the original list index of the object that addInBundle moved out
     * under that key.
     */
    HashMap<String, Integer> mSpecialParams;
    Bundle mBundle;

    /**
     * Tag values written before each element in writeToParcel and checked again when the Parcel
     * constructor reads the elements back.
     */
    final int serializable = 1;

    final int parcelable = 2;

    public TranParam() {
        mSpecialParams = new HashMap<String, Integer>();
        mParams = new ArrayList<Object>();
    }

    /**
     * Expects the byte array under TranRemoteView.PARAM, in the form addInBundle writes it.
     */
    public static TranParam create(Bundle data) {
        byte[] params = data.getByteArray(TranRemoteView.PARAM);
        TranParam mTranParam = ParcelUtil.getParcelableInByteArray(params, TranParam.CREATOR);
        mTranParam.setBundle(data);
        return mTranParam;
    }

    private void setBundle(Bundle data) {
        try {
            ArrayList<Map.Entry<String, Integer>> list = new ArrayList<>(mSpecialParams.entrySet());
            // Ascending index order rebuilds positions: from the list [X] with I1 at 1 and I2 at
            // 2, inserting 1 then 2 gives [X, I1, I2], while inserting 2 first would be out of
            // bounds.
            Collections.sort(list, Comparator.comparingInt(e -> e.getValue()));
            if(list.size()>0){
                for(Map.Entry<String, Integer> item : list){
                    Object object = data.get(item.getKey());
                    if(object!=null)
                    mParams.add(item.getValue(),object);
                }

            }
        }catch (Exception e){
            // An exception stops the loop, leaving any later moved objects out of mParams.
            e.printStackTrace();
        }
    }

    public void addInBundle(String name, Bundle data) {
        mSpecialParams.clear();
        // The loop walks a copy so i keeps each item's original index while mParams shrinks.
        ArrayList<Object> list = new ArrayList<>();
        list.addAll(mParams);
        int length = list.size();
        for (int i = 0; i < length; i++) {
            Object item = list.get(i);
            if(item instanceof PendingIntent||item instanceof Intent){
                // The object leaves the list even when data is null.
                mParams.remove(item);
                if(data!=null) {
                    String key = UUID.randomUUID().toString();
                    mSpecialParams.put(key, i);
                    data.putParcelable(key, (Parcelable) item);
                }
            }else if(item instanceof IBinder){
                mParams.remove(item);
                if(data!=null) {
                    String key = UUID.randomUUID().toString();
                    mSpecialParams.put(key, i);
                    data.putBinder(key, (IBinder) item);
                }
            }
        }
        // The byte array holds only the arguments left after the removals, plus the key-to-index
        // map.
        data.putByteArray(name, ParcelUtil.parcel2Bytes(TranParam.this));
    }
    /**
     * Returns false and adds nothing for null or for objects that are neither Serializable nor
     * Parcelable.
     */
    public boolean addParam(Object param) {
        if (param == null) {
            return false;
        }
        boolean object = param instanceof Serializable;
        boolean object2 = param instanceof Parcelable;
        if (!(object || object2)) {
            return false;
        }
        mParams.add(param);
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Object> getParams() {
        return mParams;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mParams.size());
        for (Object object : mParams) {
            // Serializable is tested first, so an object that is both goes through Java
            // serialization.
            if (object instanceof Serializable) {
                parcel.writeInt(serializable);
                parcel.writeSerializable((Serializable) object);
            } else if (object instanceof Parcelable) {
                parcel.writeInt(parcelable);
                parcel.writeParcelable((Parcelable) object, i);
            }

        }
        parcel.writeMap(mSpecialParams);
    }

    public static final Creator<TranParam> CREATOR = new Creator<TranParam>() {
        @Override
        public TranParam createFromParcel(Parcel in) {
            return new TranParam(in);
        }

        @Override
        public TranParam[] newArray(int size) {
            return new TranParam[size];
        }
    };

    protected TranParam(Parcel in) {
        mSpecialParams = new HashMap<String, Integer>();
        mParams = new ArrayList<Object>();
        int length = in.readInt();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                int object = in.readInt();
                if (object == serializable) {
                    mParams.add(in.readSerializable());
                } else if (object == parcelable) {
                    mParams.add(in.readParcelable(TranParam.class.getClassLoader()));
                }
            }
        }
        // Replaces the empty map made above with the parcelled one.
        mSpecialParams = in.readHashMap(TranParam.class.getClassLoader());
    }
}
