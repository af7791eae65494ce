/*
 * Pager adapter over a list of fragments copied at construction and served by position. removeItem
 * queues removals in one lazily opened FragmentTransaction, and the no-argument finishUpdate
 * commits that transaction at once and clears it. Callers must call finishUpdate after removeItem,
 * since the pager's own finishUpdate(ViewGroup) does not commit this transaction. Removing
 * fragments does not shrink the list, so getCount stays the same.
 */
package app.ui2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends FragmentStatePagerAdapter {
    public final FragmentManager fragmentManager;
    public final ArrayList fragments;
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimary = null;
    public final ArrayList savedStates = new ArrayList();
    public boolean inTransaction = false;

    public FragmentListAdapter(FragmentManager manager, List list) {
        super(manager);
        this.fragmentManager = manager;
        ArrayList arrayList = new ArrayList();
        this.fragments = arrayList;
        // A null or empty list leaves the adapter with no pages; later changes to the caller's
        // list do not reach the copy.
        if (list != null && list.size() > 0) {
            arrayList.clear();
            arrayList.addAll(list);
        }
    }

    public final void removeItem(Fragment fragment) {
        if (this.curTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            this.curTransaction = manager.beginTransaction();
        }
        this.curTransaction.remove(fragment);
        // Clears the primary reference so a removed fragment is not kept as current.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    public final void finishUpdate() {
        FragmentTransaction transaction = this.curTransaction;
        if (transaction != null) {
            // The flag stops a nested finishUpdate, reached during the commit, from committing the
            // same transaction again. It is reset in finally even if the commit throws.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    // Throws IllegalStateException if the transaction is being added to the back
                    // stack.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.inTransaction = false;
                }
            }
            // Cleared even when the commit was skipped, so the next removeItem starts a new
            // transaction.
            this.curTransaction = null;
        }
    }

    @Override // FragmentStatePagerAdapter
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // FragmentStatePagerAdapter
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override // FragmentStatePagerAdapter
    public final void startUpdate(ViewGroup viewGroup) {
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
