package com.weltato.sysabexGollerCepte.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter of sections: each key of the map gives a header row, one row per child and a
 * footer row, in map order. With an ad key (bannerTab) whose banners are on, banner rows go
 * before sections, counted in sections: before the section at the ad's list offset, then before
 * every period-th section after it.
 *
 * @param <H> section key, returned by getItem for header rows
 * @param <C> child, returned by getItem for child rows (banner and footer rows give null)
 */
public abstract class AppBaseSectionAdapter<H, C> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_FOOTER = 3;

    private final List<Row> rows = new ArrayList<>();

    public AppBaseSectionAdapter(LinkedHashMap<H, ? extends List<C>> data, String bannerTab) {
        buildRows(data, bannerTab);
    }

    /** Replaces the sections and the ad key; call notifyDataSetChanged afterwards. */
    public void setData(LinkedHashMap<H, ? extends List<C>> data, String bannerTab) {
        buildRows(data, bannerTab);
    }

    private void buildRows(LinkedHashMap<H, ? extends List<C>> data, String bannerTab) {
        // Old rows are dropped first, so null data leaves an empty list rather than the previous
        // sections.
        rows.clear();
        if (data == null) {
            return;
        }
        int bannerOffset = -1;
        int bannerPeriod = 0;
        if (bannerTab != null) {
            // The offset is -1 (no banners) while the ad is switched off.
            bannerOffset = AdvertisementManager.getInstance().getBannerListOffset(bannerTab);
            bannerPeriod = AdvertisementManager.getInstance().getBannerListPeriod(bannerTab);
        }
        int section = 0;
        for (Map.Entry<H, ? extends List<C>> entry : data.entrySet()) {
            if (isBannerSection(section, bannerOffset, bannerPeriod)) {
                rows.add(new Row(TYPE_BANNER, null));
            }
            rows.add(new Row(TYPE_HEADER, entry.getKey()));
            // A section with a null child list still gets its header and footer rows.
            if (entry.getValue() != null) {
                for (C child : entry.getValue()) {
                    rows.add(new Row(TYPE_CHILD, child));
                }
            }
            rows.add(new Row(TYPE_FOOTER, null));
            section++;
        }
    }

    /**
     * Banners go before section offset, then before every period-th section after it. For example,
     * offset 1 and period 3 give banners before sections 1, 4, 7 and so on. Period 0 gives a
     * single banner at the offset.
     */
    private static boolean isBannerSection(int section, int offset, int period) {
        if (offset < 0 || section < offset) {
            return false;
        }
        if (section == offset) {
            return true;
        }
        return period > 0 && (section - offset) % period == 0;
    }

    public abstract View getHeaderView(int position, View convertView, ViewGroup parent);

    public abstract View getChildView(int position, View convertView, ViewGroup parent);

    public abstract View getBannerView(int position, View convertView, ViewGroup parent);

    public abstract View getFooterView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever rows are rebuilt with a banner or a
        // section added.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type from getItemViewType to lie in 0..count-1. The four TYPE_
        // values 0..3 fill that range.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                return getHeaderView(position, convertView, parent);
            case TYPE_CHILD:
                return getChildView(position, convertView, parent);
            case TYPE_BANNER:
                return getBannerView(position, convertView, parent);
            // TYPE_FOOTER is the only type left here.
            default:
                return getFooterView(position, convertView, parent);
        }
    }

    private static final class Row {
        final int type;
        final Object item;

        Row(int type, Object item) {
            this.type = type;
            this.item = item;
        }
    }
}
