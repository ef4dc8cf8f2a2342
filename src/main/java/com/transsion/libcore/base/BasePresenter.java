/*
 * Keeps the view a presenter drives, and a Context chosen once in the constructor.
 */
package com.transsion.libcore.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.context.ApplicationContextProvider;

/**
 * A presenter that keeps its view and the context it works in.
 */
public abstract class BasePresenter<V> implements IPresenter {

    protected final V view;
    protected Context mContext;

    public BasePresenter(V view) {
        this.view = view;
        // The constructor picks an attached fragment's context first, then the view itself when it
        // is a Context, and otherwise the application context; a fragment not yet attached gets
        // the application context.
        if (view instanceof Fragment && ((Fragment) view).getContext() != null) {
            mContext = ((Fragment) view).getContext();
        } else if (view instanceof Context) {
            mContext = (Context) view;
        } else {
            mContext = ApplicationContextProvider.getContext();
        }
    }
}
