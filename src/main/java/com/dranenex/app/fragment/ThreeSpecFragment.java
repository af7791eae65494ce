/*
 * Fragment with a slide page animation that inflates its layout and binds a WebView, with no other
 * behaviour: initTitle returns null, and initViews and onClick are empty. viewBindingInflate
 * checks each required child before building the binding and throws when one is absent.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.databinding.FragmentThreeSpecBinding;

@Page(anim = CoreAnim.slide)
public class ThreeSpecFragment extends BaseFragment<FragmentThreeSpecBinding> implements View.OnClickListener{
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public FragmentThreeSpecBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated unattached so the layout's own root comes back and can be cast to LinearLayout.
        // It is added to the container only when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_socket, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // i holds the id being checked, so a null lookup makes the exception name that id. The
        // toolbar is required to be present but is not kept in the binding.
        int i = R.id.toolbar;
        if ((MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view) != null) {
            i = R.id.webView;
            WebView webView = (WebView) com.bumptech.glide.e_2.findChildViewById(R.id.webView, view);
            if (webView != null) {
                return new FragmentThreeSpecBinding((LinearLayout) view, webView);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
