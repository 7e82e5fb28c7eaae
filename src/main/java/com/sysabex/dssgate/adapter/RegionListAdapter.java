/*
 * Lists region codes in a RecyclerView. Each row shows a country name, its English name and the
 * region code, with an icon marking the one selected region. The selected id and the icon resource
 * are fixed at construction, and binding shows the icon only on the row whose region id matches.
 * Row taps go to itemClickListener with the region and its current position, and setRegions
 * replaces the contents in place.
 */
package com.sysabex.dssgate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGTextView;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> {

    /**
     * Must be non-null and mutable: getItemCount reads its size directly, and setRegions clears
     * and refills it.
     */
    public List<RegionCode> regions;
    public ItemClickListener itemClickListener;

    /**
     * Compared with each region's id. For example, with selectedId 5 and rows with ids 3 and 5,
     * only the second row shows the icon.
     */
    public int selectedId;

    public int selectedIconRes;

    public RegionListAdapter(List<RegionCode> regions, int selectedId, int selectedIconRes) {
        this.regions = regions;
        this.selectedId = selectedId;
        this.selectedIconRes = selectedIconRes;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dg_item_region, parent, false);
        return new RegionViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RegionViewHolder holder, int position) {
        RegionCode region = this.regions.get(position);
        holder.selectedIcon.setImageResource(selectedIconRes);
        // INVISIBLE keeps the icon's space in the layout. Setting visibility on every bind resets
        // recycled rows.
        holder.selectedIcon.setVisibility(region.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
        holder.countryName.setText(region.getCountryName());
        holder.countryNameEn.setText(region.getCountryNameEn());
        holder.regionCode.setText(region.getRegionCode());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time so it matches the list after changes;
                    // NO_POSITION drops the click.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onItemClick(regions.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    /**
     * Copies the given regions into the existing list, treating null as empty. Passing the
     * adapter's own list would clear it before the copy and leave it empty. No observers are
     * notified here, so the caller must trigger a redraw.
     */
    public void setRegions(List<RegionCode> regions) {
        if (regions == null) {
            regions = new ArrayList<>();
        }
        this.regions.clear();
        this.regions.addAll(regions);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    /**
     * Views are found and styled once in BaseViewHolder's constructor. The constructor is private,
     * so only this adapter creates these holders.
     */
    public static class RegionViewHolder extends BaseViewHolder {

        public LinearLayout container;
        public ImageView selectedIcon;
        public DGTextView countryName;
        public DGTextView countryNameEn;
        public DGTextView regionCode;

        private RegionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews(View itemView) {

            countryName = itemView.findViewById(R.id.country_name);
            countryNameEn = itemView.findViewById(R.id.country_english_name);
            regionCode = itemView.findViewById(R.id.country_region_code);
            selectedIcon = itemView.findViewById(R.id.selectedImage);
            container = itemView.findViewById(R.id.item_region_linear_layout);
        }

        @Override
        public void applyTheme(ThemeStyler styler) {
            // The country name and region code both use title styling, and the English name uses
            // description styling.
            styler.applyTitleTheme(countryName);
            styler.applyTitleTheme(regionCode);
            styler.applyDescriptionTheme(countryNameEn);
        }
    }
}
