/*
 * Page whose title is set on the base class's title bar, with nothing set up in initViews. Its
 * binding only checks that the layout holds a recycler view and a toolbar, and it keeps just the
 * root.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.databinding.RootOnlyBinding;

@Page(anim = CoreAnim.slide)
public class DemoFileFragment extends BaseFragment<RootOnlyBinding> {

    @Override
    public TitleBar initTitle() {
        // Uses the TitleBar from the base class's initTitle to set the title, then returns null
        // instead of that bar.
        super.initTitle().setTitle("文件管理");
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public RootOnlyBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_demo_file, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id of the first required view that is missing
        int missingId = R.id.recycler_view;
        // The recycler view is checked first, then the toolbar; neither is stored, and the first
        // one missing is named in the exception.
        if ((RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root) != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, root) != null) {
                return new RootOnlyBinding((LinearLayout) root);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
