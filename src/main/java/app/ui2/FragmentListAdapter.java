package app.ui2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v0_2;

import java.util.ArrayList;
import java.util.List;

import app.pager.BasePagerAdapter;

/**
 * Pages over its own copy of the fragment list. Removals are gathered into one transaction that
 * finishUpdate commits.
 */
public final class FragmentListAdapter extends BasePagerAdapter {
    public final v0_2 fragmentManager;
    public final ArrayList fragments;
    public androidx.fragment.app.a_2 curTransaction = null;
    public Fragment currentPrimary = null;
    public final ArrayList savedStates = new ArrayList();
    public boolean inTransaction = false;

    public FragmentListAdapter(v0_2 manager, List list) {
        this.fragmentManager = manager;
        ArrayList arrayList = new ArrayList();
        this.fragments = arrayList;
        // Copying means later changes to the caller's list do not change getCount. A null or empty
        // list gives zero pages.
        if (list != null && list.size() > 0) {
            arrayList.clear();
            arrayList.addAll(list);
        }
    }

    @Override // app.pager.BasePagerAdapter
    public final void removeItem(Fragment fragment) {
        // Created on the first removal and reused until finishUpdate commits it.
        if (this.curTransaction == null) {
            v0_2 manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = new androidx.fragment.app.a_2(manager);
        }
        this.curTransaction.l(fragment);
        // Drop the primary reference so a removed fragment is not kept as current.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override // app.pager.BasePagerAdapter
    public final void finishUpdate() {
        androidx.fragment.app.a_2 transaction = this.curTransaction;
        if (transaction != null) {
            // Guards against re-entry while committing. A nested call skips the commit but still
            // clears curTransaction.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.q.t(transaction, true);
                } finally {
                    // Reset even if the commit throws, so later updates can commit again.
                    this.inTransaction = false;
                }
            }
            this.curTransaction = null;
        }
    }

    @Override // app.pager.BasePagerAdapter
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // app.pager.BasePagerAdapter
    public final void startUpdate(ViewGroup viewGroup) {
        // -1 is View.NO_ID. A pager without an id is rejected before any transaction is started.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
