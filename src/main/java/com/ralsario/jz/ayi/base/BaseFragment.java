/*
 * Base for fragments that inflate a subclass layout, bind views with ButterKnife and offer the
 * same error-view helpers as the activity base. The framework calls onCreateView to inflate
 * mRootView. onViewCreated then binds, calls initView with that root and calls initData, and
 * onDestroyView unbinds. The show methods locate common_error under the given root and keep it in
 * commonErrorView, which hideError, hideErrorView and setErrorText act on.
 */
package com.ralsario.jz.ayi.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.zhy.m.permission.MPermissions;

public abstract class BaseFragment extends Fragment {

    private final static String TAG = "fragment---------";
    protected Activity mActivity;
    protected View mRootView;
    protected CommonErrorView commonErrorView;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists, so subclasses can use the host activity from
        // initView onward.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            // Inflated with a null parent, so the layout is not attached here and its root layout
            // attributes are not resolved against a container; the fragment framework attaches the
            // returned view.
            mRootView = inflater.inflate(getLayoutId(), null);
        } else {
            // A zero layout id ends view creation with an exception instead of returning no view.
            throw new NullPointerException("layout is empty");
        }
        new StringBuilder().append(getClass().getSimpleName()).append(" onCreateView invoked!!");
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定
        mUnbinder = ButterKnife.bind(this, view);
        initView(mRootView);
        initData();
    }

    /**
     * 显示出错界面
     *
     * @param rootView      最外层View
     * @param drawableID    出错资源文件
     * @param textID        出错文字
     * @param refreshAction 监听重新刷新
     */
    public void showErrorView(View rootView, int drawableID, int textID, CommonErrorView.onRefreshClickListener refreshAction) {
        commonErrorView = rootView.findViewById(R.id.common_error);
        commonErrorView.setOnReFreshClickListener(refreshAction);
        commonErrorView.setErrorIamgeDrawable(drawableID);
        commonErrorView.setErrorText(textID);
        commonErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误面
     *
     * @param rootView      显示区域
     * @param refreshAction 刷新点击事件实现
     */
    public void showErrorView(View rootView, CommonErrorView.onRefreshClickListener refreshAction) {
        // Has no null check, so rootView must be non-null and contain common_error.
        commonErrorView = rootView.findViewById(R.id.common_error);
        commonErrorView.setOnReFreshClickListener(refreshAction);
        commonErrorView.setErrorIamgeDrawable(R.drawable.error_plugin_iocn);
        commonErrorView.setErrorText(R.string.text_error_plugin);
        commonErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * @param rootView
     * @param refreshAction
     * @Description:没有网络时的错误处理
     */
    public void showNoNetworkView(View rootView, CommonErrorView.onRefreshClickListener refreshAction) {
        commonErrorView = rootView.findViewById(R.id.common_error);
        commonErrorView.setOnReFreshClickListener(refreshAction);
        commonErrorView.setErrorIamgeDrawable(R.drawable.network_error_layout);
        commonErrorView.setErrorText(R.string.network_error_text);
        commonErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏出错界面
     */
    public void hideError() {
        if (commonErrorView != null) {
            commonErrorView.setVisibility(View.GONE);
        }
    }

    public void setErrorText(String text) {
        if (commonErrorView != null) {
            commonErrorView.setErrorText(text);
        }
    }

    /**
     * Same effect as hideError.
     */
    public void hideErrorView() {
        if (commonErrorView != null) {
            commonErrorView.setVisibility(View.GONE);
        }
    }

    public <T extends View> T obtainView(int viewId) {
        // Only usable after onCreateView has set mRootView. The cast is unchecked, so the caller's
        // assigned type decides T.
        return (T) mRootView.findViewById(viewId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here follows the view lifecycle: the fragment can outlive its view and get a
        // new one bound in the next onViewCreated.
        mUnbinder.unbind();
        new StringBuilder().append(getClass().getSimpleName()).append(" onDestroyView invoked!!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
