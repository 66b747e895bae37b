/*
 * Pages over a list of Fragments that setList supplies, while FragmentPagerAdapter creates and
 * attaches them. getCount reports zero until a list is set, and getItem reads directly from that
 * list.
 */
package com.cyrelor.feifei.ui.profile;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StorePagerAdapter extends FragmentPagerAdapter {
    /**
     * Null until setList is called, and getCount treats null as empty.
     */
    private List<Fragment> list;

    public StorePagerAdapter(@NonNull FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        List<Fragment> list = this.list;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    @NonNull
    public Fragment getItem(int position) {
        // Has no null or range check. It relies on the pager asking only for positions below
        // getCount, which is zero while the list is null.
        return this.list.get(position);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, position);
    }

    public void setList(List<Fragment> list) {
        // Stores the reference as given. The pager is not notified here, so an attached adapter
        // needs notifyDataSetChanged afterwards.
        this.list = list;
    }
}
