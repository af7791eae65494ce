/*
 * One object serves as two callbacks. As a toolbar menu listener, it hands each click to
 * DspParametricEqFragment.onMenuItemClicked. As a permission fragment callback, it acts only on
 * onRequestPermissionNow, where it issues an XXPermissions request built from its fields. The role
 * it plays decides what b, f, c and d hold.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.hjq.permissions.core.OnPermissionFragmentCallback;
import com.dranenex.app.fragment.dsp.DspParametricEqFragment;

import java.util.List;

public final class b_2 implements OnPermissionFragmentCallback, Toolbar.OnMenuItemClickListener
{
	/**
	 * Read only by requestPermissions, to choose the fragment type.
	 */
	public final int a;

    public final Object b;
    public final Object f;
    public final Object c;
    public final Object d;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // In this role, b must be the fragment and f, c and d must be menu items, whatever the
        // constructor's parameter names say; the fragment's result tells the toolbar whether the
        // click was handled.
        return DspParametricEqFragment.onMenuItemClicked((DspParametricEqFragment) b, (MenuItem) f, (MenuItem) c, (MenuItem) d, item);
    }

    @Override
    public final void onRequestPermissionAnomaly() {
        // Nothing was asked yet, so nothing is reported.
    }

    @Override
    public final void onRequestPermissionNow() {
        requestPermissions();
    }

    public b_2(Object activity, Object fragment, Object permissions, Object callback, int tag) {
        this.a = tag;
        this.b = activity;
        this.f = fragment;
        this.c = permissions;
        this.d = callback;
    }

    @Override
	public final void onRequestPermissionFinish()
	{
        // The request has completed; nothing more is asked.
    }

	private void requestPermissions()
	{
        Activity activity;
        Object fragment;
        List<String> permissions;
        OnPermissionCallback callback;

        int tag = this.a;
        callback = (OnPermissionCallback) this.d;
        permissions = (List<String>) this.c;
        fragment = this.f;
        activity = (Activity) this.b;
        // Tag 0 treats the fragment as a platform android.app.Fragment; any other tag treats it as
        // an AndroidX Fragment.
        switch (tag) {
        case 0:
            XXPermissions.with((Fragment) fragment).permissions(permissions).request(callback);
            break;
        default:
            XXPermissions.with((androidx.fragment.app.Fragment) fragment).permissions(permissions).request(callback);
        }
    }
}
