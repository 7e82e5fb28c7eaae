/*
 * Serves a fixed set of pages to a ViewPager through FragmentStatePagerAdapter, taking titles and
 * fragments from two parallel arrays at the same index. The page count comes from the titles
 * alone, so the fragment array needs at least as many entries.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class PagerStripAdapter extends FragmentStatePagerAdapter {

    public Context mContext;

    public FragmentManager fm;

    public String title[];

    public Fragment fragment_arr[];
    public Activity activity;

    public PagerStripAdapter(Activity context, FragmentManager mng, Context cnt,
                             String title[], Fragment fragment_arr[]) {
        super(mng);
        mContext = cnt;
        fm = mng;
        this.title = title;
        this.fragment_arr = fragment_arr;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance; the state adapter calls this whenever a page has to be
        // created.
        return fragment_arr[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
