/*
 * A FrameLayout stub that holds one inflated layout and hands out views from it by id, so remote
 * calls can target a child view. addContextView must run before getTargetView is asked for any id
 * other than TYPE_ADD_CONTENT_VIEW. The lifecycle callbacks do nothing, except onDestroy, which
 * clears the children.
 */
package com.transsion.secondaryhome.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
public class DefaultStubView extends FrameLayout implements TranRemoteInterface {
    /**
     * Sentinel id for which getTargetView returns the stub itself instead of a child.
     */
    public static final int TYPE_ADD_CONTENT_VIEW = -100;

    View mContentView;

    public DefaultStubView(@NonNull Context context) {
        super(context);
    }

    /**
     * Replaces any earlier content. Inflating with this view as parent, but not attached, lets the
     * root's layout params be built for a FrameLayout. Width and height are then forced to
     * MATCH_PARENT in either branch.
     */
    public void addContextView(int layoutId){
        removeAllViews();
        mContentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        addView(mContentView, layoutParams);
    }

    /**
     * Can still return null when the content has no view with the given id.
     */
    public View getTargetView(int id){
        if(TYPE_ADD_CONTENT_VIEW ==id){
            return this;
        }
        if(mContentView == null){
            throw new IllegalArgumentException("addContextView  fist!!!!");
        }
        return mContentView.findViewById(id);
    }

    @Override
    public void onPreShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDestroy() {
        removeAllViews();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }
}
