package com.transsion.libcore.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A fragment that builds its view from a layout (or a ready view), then its presenter, then its
 * views and data.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected Context mContext;
    protected View mRootView;
    protected P mPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ready view wins; getLayoutId is only read when getLayoutView returns null.
        View root = getLayoutView();
        if (root == null) {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            root = inflater.inflate(getLayoutId(), container, false);
        }
        mRootView = root;
        // The presenter is made after mRootView is set and before initView, so initView can use
        // both.
        mPresenter = createPresenter();
        initView();
        initData(savedInstanceState);
        return root;
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract View getLayoutView();

    public abstract void initView();

    /**
     * Runs after initView each time the view is created; savedInstanceState is null on the first
     * creation.
     */
    public void initData(Bundle savedInstanceState) {
    }

    /** The view whose content shows blurred behind the toolbar, or null. */
    public View getBlurredView() {
        return null;
    }
}
