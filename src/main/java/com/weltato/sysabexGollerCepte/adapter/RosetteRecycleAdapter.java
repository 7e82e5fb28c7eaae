/*
 * Shows rosette images in a two-column RecyclerView grid, loading each image by URL through the
 * application's Picasso instance. When a view holder is created, it gets a base width of half the
 * parent's measured width minus a padding dimension. Binding then sets the card width from that
 * base. When the number of rosettes is odd, the last card is widened to cover two columns.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.services.profile.Rosette;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RosetteRecycleAdapter extends RecyclerView.Adapter<RosetteRecycleAdapter.GridViewHolder> {


    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so the size checks in binding read this list's current length each time.
     */
    public List<Rosette> rosettes;

    public RosetteRecycleAdapter(Context context, List<Rosette> rosettes) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rosettes = rosettes;
    }

    @Override
    public int getItemCount() {
        return rosettes.size();
    }

    @Override
    public void onBindViewHolder(@NotNull GridViewHolder holder, int position) {
        Rosette model = rosettes.get(position);
        // With an odd count, the last item spans both columns
        if (rosettes.size() % 2 == 1 && position == rosettes.size() - 1) {
            // The width is always derived from the holder's base width, so rebinding keeps it at
            // double and a reused holder returns to the base width for other positions.
            holder.card.getLayoutParams().width = holder.baseWidth * 2;
        } else {
            holder.card.getLayoutParams().width = holder.baseWidth;
        }

        // Picasso drops any earlier request for the same ImageView, so a recycled holder does not
        // end up showing the image of its former position.
        GollerCepteBaseApp.getInstance().getPicasso().load(model.imageUrl).into(holder.rosetteImg);

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.rozette, parent, false);
        // For example, a parent measured at 1080 px with a 16 px padding gives 540 - 16 = 524 px,
        // so a widened last card is 1048 px.
        int width = (parent.getMeasuredWidth() / 2) - mContext.getResources().getDimensionPixelSize(R.dimen.rozette_item_padding);
        GridViewHolder holder = new GridViewHolder(view, width);
        return holder;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout card;
        public ImageView rosetteImg;
        /**
         * Kept apart from the layout params, which binding overwrites, so the single-column width
         * can always be restored.
         */
        private final int baseWidth;

        public GridViewHolder(View itemView, int width) {
            super(itemView);
            card = (FrameLayout) itemView.findViewById(R.id.card);
            rosetteImg = (ImageView) itemView.findViewById(R.id.rozette_image);

            baseWidth = width;
            // Set at creation so the card already has its base width before its first bind.
            card.getLayoutParams().width = width;

        }

    }

}
