// Stand-in for XPage's XPageFragment (com.xuexiang:xpage, not served): a page fragment. It builds
// its view from inflateView, puts the title bar from initTitleBar above it, then calls initViews and
// initListeners; it opens other pages and closes itself through its host activity.
package com.xuexiang.xpage.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.utils.TitleBar;

public class XPageFragment extends Fragment {
    /** The page's whole view (title bar and content). */
    protected View mRootView;

    /** Called back after the page has been closed by popToBackForResult. */
    public interface PopCallback {
        void run();
    }

    /** The page's content view. */
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The page's title bar, or null for none. By default a bar with the page name and a back button. */
    public TitleBar initTitleBar() {
        TitleBar titleBar = new TitleBar(requireContext());
        titleBar.setTitle(getPageName());
        titleBar.setLeftClickListener(v -> popToBack());
        return titleBar;
    }

    /** The view put above the content; the title bar by default. */
    protected View createTitleView() {
        return initTitleBar();
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public String getPageName() {
        return PageConfig.getPageName(getClass());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflateView(inflater, container);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClickable(true);
        TypedValue background = new TypedValue();
        if (inflater.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true)
                && background.resourceId != 0) {
            root.setBackgroundResource(background.resourceId);
        } else if (background.type >= TypedValue.TYPE_FIRST_COLOR_INT && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            root.setBackgroundColor(background.data);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View titleView = createTitleView();
        if (titleView != null && titleView.getParent() == null) {
            ((ViewGroup) mRootView).addView(titleView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        initViews();
        initListeners();
    }

    /** A key pressed while this page is on top; true when the page handled it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public <T extends View> T findViewById(int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    public View getRootView() {
        return mRootView;
    }

    public Fragment openPage(CoreSwitchBean bean) {
        FragmentActivity activity = requireActivity();
        if (!bean.isNewActivity() && activity instanceof XPageActivity) {
            return ((XPageActivity) activity).openPage(bean);
        }
        return XPageActivity.openPage(activity, bean);
    }

    public Fragment openPage(Class<?> pageClass) {
        return openPage(new CoreSwitchBean(pageClass));
    }

    public Fragment openPage(Class<?> pageClass, Bundle bundle) {
        return openPage(new CoreSwitchBean(pageClass).setBundle(bundle));
    }

    /** Opens a page in a new container activity. */
    public Fragment openNewPage(Class<?> pageClass) {
        return openPage(new CoreSwitchBean(pageClass).setNewActivity(true));
    }

    public Fragment openNewPage(Class<?> pageClass, Bundle bundle) {
        return openPage(new CoreSwitchBean(pageClass).setBundle(bundle).setNewActivity(true));
    }

    /** Opens a page in a new container activity with one argument. */
    public Fragment openNewPage(Class<?> pageClass, String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof java.io.Serializable) {
            bundle.putSerializable(key, (java.io.Serializable) value);
        } else if (value instanceof android.os.Parcelable) {
            bundle.putParcelable(key, (android.os.Parcelable) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
        return openNewPage(pageClass, bundle);
    }

    /** Closes this page: pops it from its activity's back stack, or finishes the activity. */
    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof XPageActivity) {
            ((XPageActivity) activity).popToBack();
        } else if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /** Closes this page, then runs the callback. */
    public void popToBackForResult(PopCallback callback) {
        popToBack();
        if (callback != null) {
            callback.run();
        }
    }
}
