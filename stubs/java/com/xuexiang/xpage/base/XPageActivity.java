// Stand-in for XPage's XPageActivity (com.xuexiang:xpage, not served): an activity that hosts page
// fragments in its container (R.id.fragment_container) with a back stack, and opens pages in a new
// container activity when asked.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.R;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.enums.CoreAnim;

public class XPageActivity extends AppCompatActivity {
    /** Intent extras of a page opened in a new activity. */
    public static final String KEY_PAGE_CLASS = "xpage_page_class";
    public static final String KEY_PAGE_BUNDLE = "xpage_page_bundle";
    public static final String KEY_PAGE_ANIM = "xpage_page_anim";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        if (savedInstanceState == null) {
            openIntentPage(getIntent());
        }
    }

    /** Sets the content: a plain page container. Subclasses with their own layout override this. */
    protected void initContentView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
    }

    private void openIntentPage(Intent intent) {
        String className = intent != null ? intent.getStringExtra(KEY_PAGE_CLASS) : null;
        if (className == null) {
            return;
        }
        Class<?> pageClass = PageConfig.getInstance().findPage(className);
        if (pageClass != null) {
            CoreSwitchBean bean = new CoreSwitchBean(pageClass).setBundle(intent.getBundleExtra(KEY_PAGE_BUNDLE));
            bean.setAnim(CoreAnim.none);
            openPage(bean);
        }
    }

    /** The view pages are put into: R.id.fragment_container, else the content frame. */
    protected int getContainerId() {
        View container = findViewById(R.id.fragment_container);
        return container != null ? R.id.fragment_container : android.R.id.content;
    }

    public Fragment openPage(Class<?> pageClass) {
        return openPage(new CoreSwitchBean(pageClass));
    }

    public Fragment openPage(Class<?> pageClass, Bundle bundle) {
        return openPage(new CoreSwitchBean(pageClass).setBundle(bundle));
    }

    /** Opens a page by its name (@Page name or class name); null when no page has that name. */
    public Fragment openPage(String pageName, Bundle bundle) {
        Class<?> pageClass = PageConfig.getInstance().findPage(pageName);
        if (pageClass == null) {
            return null;
        }
        return openPage(new CoreSwitchBean(pageClass).setBundle(bundle));
    }

    public Fragment openPage(CoreSwitchBean bean) {
        if (bean.isNewActivity()) {
            return openPage(this, bean);
        }
        Class<?> pageClass = bean.getPageClass();
        if (pageClass == null || !Fragment.class.isAssignableFrom(pageClass)) {
            return null;
        }
        PageConfig.getInstance().registerPage(pageClass);
        Fragment fragment;
        try {
            fragment = (Fragment) pageClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create page " + pageClass.getName(), e);
        }
        if (bean.getBundle() != null) {
            fragment.setArguments(bean.getBundle());
        }
        FragmentManager manager = getSupportFragmentManager();
        int containerId = getContainerId();
        Fragment current = manager.findFragmentById(containerId);
        // Without a page container of its own the page covers the activity's layout, and Back
        // returns to that layout.
        boolean overLayout = containerId == android.R.id.content;
        FragmentTransaction transaction = manager.beginTransaction();
        int[] anims = CoreSwitchBean.convertAnimations(bean.getAnim());
        if (current != null || overLayout) {
            transaction.setCustomAnimations(anims[0], anims[1], anims[2], anims[3]);
        }
        String tag = PageConfig.getPageName(pageClass);
        transaction.add(containerId, fragment, tag);
        if (current != null) {
            transaction.hide(current);
        }
        if ((current != null || overLayout) && bean.isAddToBackStack()) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Opens a page in a new container activity (the one the switch names, else
     * PageConfig's container activity, else XPageActivity). Returns null: the page is created there.
     */
    public static Fragment openPage(Context context, CoreSwitchBean bean) {
        Class<? extends Activity> activityClass = bean.getContainActivity();
        if (activityClass == null) {
            activityClass = PageConfig.getInstance().getContainActivityClazz();
        }
        if (activityClass == null) {
            activityClass = XPageActivity.class;
        }
        PageConfig.getInstance().registerPage(bean.getPageClass());
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(KEY_PAGE_CLASS, bean.getPageClass().getName());
        if (bean.getBundle() != null) {
            intent.putExtra(KEY_PAGE_BUNDLE, bean.getBundle());
            intent.putExtras(bean.getBundle());
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (activity != null) {
            int[] anims = CoreSwitchBean.convertAnimations(bean.getAnim());
            activity.overridePendingTransition(anims[0], anims[1]);
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hands a key first to the page on top. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment current = getSupportFragmentManager().findFragmentById(getContainerId());
        if (current instanceof XPageFragment && current.isVisible()
                && ((XPageFragment) current).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Closes the page on top: pops the back stack, or finishes the activity at its first page. */
    public void popToBack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
