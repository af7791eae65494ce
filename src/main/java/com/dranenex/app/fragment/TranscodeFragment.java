/*
 * Fragment with a slide page animation that titles its toolbar and inflates the transcode layout;
 * initViews, onClick and onDestroyView add no behaviour beyond the base class. The binding
 * requires two spinners and the toolbar to be present but keeps only the root and the toolbar.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.databinding.ToolbarContainerBinding;

@Page(anim = CoreAnim.slide)
public class TranscodeFragment extends BaseFragment<ToolbarContainerBinding> implements View.OnClickListener {

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // Sets the title on the binding's toolbar directly, then returns null in place of a
        // TitleBar.
        binding.toolbar.setTitle(2131886771);
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public ToolbarContainerBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated unattached so the layout root itself is returned for the LinearLayout cast
        // below. It is added to the container only on request.
        View view = inflater.inflate(R.layout.fragment_transcode, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // Each required id is stored in i before its lookup, so the first null result leaves i at
        // that id and the exception reports it by resource name. For example, a missing
        // samplerate_type spinner throws naming samplerate_type, and the toolbar is never checked.
        int i = R.id.format_type;
        if ((Spinner) com.bumptech.glide.e_2.findChildViewById(R.id.format_type, view) != null) {
            i = R.id.samplerate_type;
            if ((Spinner) com.bumptech.glide.e_2.findChildViewById(R.id.samplerate_type, view) != null) {
                i = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
                if (toolbar != null) {
                    return new ToolbarContainerBinding((LinearLayout) view, toolbar);
                }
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
