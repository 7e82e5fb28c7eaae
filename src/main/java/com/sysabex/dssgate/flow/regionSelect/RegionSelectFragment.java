/*
 * Shows a searchable list of the session's region codes with the current one marked, and returns
 * the tapped region to the launching activity. initViews builds the adapter and prepares a watcher
 * that refilters the list on each edit. The watcher is attached only between onStart and onStop. A
 * tap puts the RegionCode under the same extra key the launcher reads and finishes the host
 * activity through deliverResult.
 */
package com.sysabex.dssgate.flow.regionSelect;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.adapter.ItemClickListener;
import com.sysabex.dssgate.adapter.RegionListAdapter;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.util.TurkishTextMatcher;
import com.sysabex.dssgate.view.DGEditText;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RegionSelectFragment extends BaseFragment {

    /**
     * Must be set before initViews, because the adapter receives this value once, when it is
     * constructed; changing the field later does not move the mark.
     */
    public int selectedRegionId;

    public RecyclerView recyclerView;

    public TextInputLayout searchLayout;
    public DGEditText searchInput;

    public TextWatcher searchWatcher;

    public static RegionSelectFragment newInstance() {
        return new RegionSelectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_region_select;
    }

    public void setSelectedRegionId(int id) {
        selectedRegionId = id;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.region_select_recycler_view);
        searchLayout = view.findViewById(R.id.textInputLayoutSearch);
        searchInput = view.findViewById(R.id.editTextSearch);

        // The first list shown is a LinkedList copy of the store's region list. Later, filtered
        // lists replace it through setRegions.
        final RegionListAdapter adapter = new RegionListAdapter(new LinkedList<>(DGSessionStore.getInstance().getRegionCodeList()), selectedRegionId, DGSessionStore.getInstance().getTheme(getContext()).getRegionSelectIcon());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                FragmentActivity parent = getActivity();
                Intent intent = new Intent();
                // RegisterFragment reads this key in onActivityResult for its request 777.
                intent.putExtra("bundle.key.item", (RegionCode) item);
                deliverResult(RegionSelectFragment.this, parent, intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchLayout.setHint(localize("regionselect.search.hint"));

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<RegionCode> regionCodes;
                // Empty or null text brings back the whole store list instead of filtering.
                if (searchInput.getText() != null && searchInput.getText().length() > 0) {
                    regionCodes = new ArrayList<>();
                    for (RegionCode regionCode : DGSessionStore.getInstance().getRegionCodeList()) {
                        // A region is kept when any of its four non-null fields matches the query
                        // under TurkishTextMatcher.containsTurkish; a null field is skipped rather
                        // than passed in. For example, the query "tr" keeps a region whose ISO
                        // code matches, even if its names do not.
                        if ((regionCode.getCountryName() != null && TurkishTextMatcher.containsTurkish(regionCode.getCountryName(), s)) ||
                            (regionCode.getCountryIsoCode() != null && TurkishTextMatcher.containsTurkish(regionCode.getCountryIsoCode(), s)) ||
                            (regionCode.getCountryNameEn() != null && TurkishTextMatcher.containsTurkish(regionCode.getCountryNameEn(), s)) ||
                            (regionCode.getRegionCode() != null && TurkishTextMatcher.containsTurkish(regionCode.getRegionCode(), s))
                        ) {
                            regionCodes.add(regionCode);
                        }
                    }
                } else {
                    regionCodes = DGSessionStore.getInstance().getRegionCodeList();
                }
                adapter.setRegions(regionCodes);
                // The whole list is redrawn on every edit, since no per-item changes are reported.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void initHelper(ThemeStyler styler) {
        styler.applyTextInputTheme(searchLayout);
    }

    @Override
    public String getScreenName() {
        return "Ülke kodu seçme ekranı";
    }


    @Override
    public void onStart() {
        super.onStart();
        // Adding the watcher here and removing it in onStop keeps it idle while the fragment is
        // stopped, and stops it being added twice across restarts.
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onStop() {
        searchInput.removeTextChangedListener(searchWatcher);
        super.onStop();
    }
    public static void deliverResult(RegionSelectFragment current, Activity activity, Intent data) {
        current.finishActivityWithResult(activity, data);
    }
}
