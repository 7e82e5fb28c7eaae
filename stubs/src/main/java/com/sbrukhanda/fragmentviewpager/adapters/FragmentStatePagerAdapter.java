// Stand-in for FragmentViewPager (com.sbrukhanda:fragmentviewpager), which the registry does not
// serve: a state-saving fragment pager adapter whose subclass makes each page's fragment in
// instantiateFragment. Built on AndroidX's FragmentStatePagerAdapter, which sets each page's
// user-visible hint as the library does.
package com.sbrukhanda.fragmentviewpager.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment instantiateFragment(int position);

    @Override
    public final Fragment getItem(int position) {
        return instantiateFragment(position);
    }
}
