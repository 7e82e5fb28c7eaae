/*
 * Feeds a horizontal RecyclerView picker in one of two modes fixed at construction: a run of Day
 * items spaced one day apart, or a run of numbered Week items with three blank placeholders at
 * each end. The chosen constructor sets isDate and fills only that mode's list, which generateDays
 * or generateWeeks can later refill. onBindViewHolder reads the same flag, styles each cell from
 * the colours passed in, and sends clicks with the bound position to the OnItemClickedListener.
 * getItemCount reports the size of whichever list is active.
 */
package com.weltato.sysabexGollerCepte.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jhonnyx2012.horizontalpicker.Day;
import com.github.jhonnyx2012.horizontalpicker.OnItemClickedListener;
import com.weltato.sysabexGollerCepte.R;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class HorizontalPickerAdapter extends RecyclerView.Adapter<HorizontalPickerAdapter.ViewHolder> {

    public static final int DAYS_BEFORE_TODAY = 7;
    /**
     * One day as a fixed 86,400,000 ms; generateDays adds multiples of it, so entries are exact
     * 24-hour steps from startDate rather than calendar-day arithmetic.
     */
    public static final long DAY_MILLIS = 1000 * 60 * 60 * 24L;

    public int itemWidth;
    public final OnItemClickedListener listener;

    /**
     * Week numbers at the ends of the week list; onBindViewHolder derives the clickable range from
     * them, and setEndWeek can change endWeek without touching the list.
     */
    public int startWeek,endWeek;
    /**
     * Picks the active list: true uses items, false uses itemsWeek. Each constructor creates only
     * its own mode's list, so the other one stays null.
     */
    public boolean isDate = true;
    public ArrayList<Day> items;

    public ArrayList<Week> itemsWeek;

    public final int mBackgroundColor;
    public final int mDateSelectedColor;

    public final int mDateSelectedTextColor;
    public final int mTodayDateTextColor;
    public final int mTodayDateBackgroundColor;
    public final int mDayOfWeekTextColor;
    public final int mUnselectedDayTextColor;

    /**
     * Week number that generateWeeks flags as selected; replaced by defaultWeek when a default is
     * given.
     */
    public int selectedWeek;

    public HorizontalPickerAdapter(int itemWidth, OnItemClickedListener listener, Context context,
                                   int numberOfWeeks, int numberOfDays, int backgoundColor, int dateSelectedColor,
                                   int dateSelectedTextColor, int todayDateTextColor, int todayDateBackgroundColor,
                                   int dayOfWeekTextColor, int unselectedDayTextColor,int startWeek,int endWeek,int selectedWeek) {

        // Must be set before generateWeeks runs, because its loop compares each week number with
        // selectedWeek.
        this.selectedWeek = selectedWeek;
        this.isDate = false;
        itemsWeek = new ArrayList<>();
        // Passes defaultWeek -1, so no week is marked default here; the startWeek and endWeek
        // fields are assigned further down, since generateWeeks works only from its arguments.
        generateWeeks(startWeek,endWeek,false);
        this.itemWidth = itemWidth;
        this.listener = listener;
        mBackgroundColor = backgoundColor;
        mDateSelectedTextColor = dateSelectedTextColor;
        mDateSelectedColor = dateSelectedColor;
        mTodayDateTextColor = todayDateTextColor;
        mTodayDateBackgroundColor = todayDateBackgroundColor;
        mDayOfWeekTextColor = dayOfWeekTextColor;
        mUnselectedDayTextColor = unselectedDayTextColor;

        this.startWeek = startWeek;
        this.endWeek = endWeek;

    }

    public HorizontalPickerAdapter(int itemWidth, OnItemClickedListener listener, Context context,
                                   int numberOfWeeks, int numberOfDays, int backgoundColor, int dateSelectedColor,
                                   int dateSelectedTextColor, int todayDateTextColor, int todayDateBackgroundColor,
                                   int dayOfWeekTextColor, int unselectedDayTextColor) {

        this.isDate = true;
        items = new ArrayList<>();

        this.itemWidth = itemWidth;
        this.listener = listener;
        // The number of days generated is numberOfWeeks, and the first day lies numberOfDays days
        // before the current moment; for example 27 and 14 give 27 entries starting two weeks ago.
        generateDays(numberOfWeeks, new DateTime().minusDays(numberOfDays).getMillis(), false);
        mBackgroundColor = backgoundColor;
        mDateSelectedTextColor = dateSelectedTextColor;
        mDateSelectedColor = dateSelectedColor;
        mTodayDateTextColor = todayDateTextColor;
        mTodayDateBackgroundColor = todayDateBackgroundColor;
        mDayOfWeekTextColor = dayOfWeekTextColor;
        mUnselectedDayTextColor = unselectedDayTextColor;

    }
    /**
     * Inserts trash + 1 placeholder weeks numbered -1 at index 0, so 2 gives three;
     * onBindViewHolder hides them.
     */
    private void addFrontTrashOlds(int trash) {
        for (int i = 0; i <= trash; i++) {
            //add to item week loading item for ui design at the first.

            itemsWeek.add(0, new Week(-1,false,false));
        }

    }
    /**
     * Appends trash + 1 placeholder weeks numbered -1, so 2 gives three hidden cells at the end.
     */
    private void addEndTrashOlds(int trash) {
        for (int i = 0; i <= trash; i++) {
            //add to item week loading item for ui design at the end.

            itemsWeek.add(new Week(-1,false,false));
        }
    }
    /**
     * Adds numberOfDays entries from startDate in DAY_MILLIS steps; without refresh they go after
     * the existing ones. The long constant keeps i * DAY_MILLIS in long arithmetic.
     */
    public void generateDays(int numberOfDays, long startDate, boolean refresh) {
        if (refresh) {
            items.clear();
        }
        for (int i = 0; i < numberOfDays; i++) {
            DateTime dateTime = new DateTime(startDate + i * DAY_MILLIS);
            items.add(new Day(dateTime));
        }
    }
    /**
     * Builds the week list without marking any week as default.
     */
    public void generateWeeks(int startWeek, int endWeek, boolean refresh){
        this.generateWeeks( startWeek, endWeek,-1, refresh);
    }
    /**
     * For weeks 1 to 10 this yields three placeholders, weeks 1 to 10 at positions 3 to 12, then
     * three more placeholders, 16 items in all.
     */
    public void generateWeeks(int startWeek, int endWeek,int defaultWeek, boolean refresh){
        if (refresh) {
            itemsWeek.clear();
        }
        for (int i = startWeek; i <= endWeek; i++) {

            // Uses selectedWeek as it stands before this call; a defaultWeek given here updates
            // selectedWeek only after the loop.
            if(i != this.selectedWeek){
                itemsWeek.add(new Week(i,false,false));
            }else {
                itemsWeek.add(new Week(i,true,false));
            }
            if(i == defaultWeek){
                // defaultWeek - startWeek indexes the week just added only when the list was empty
                // before the loop, as on the first fill or with refresh true.
                itemsWeek.get(defaultWeek-startWeek).setDefault(true);
            }
        }

        // Placeholders are added after the weeks, so the default lookup above is not shifted by
        // the three front entries.
        addFrontTrashOlds(2);
        addEndTrashOlds(2);

        if(defaultWeek != -1){
            this.selectedWeek = defaultWeek;
        }

        // Redraws every cell, since the list may have been cleared and rebuilt.
        this.notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_day, parent, false);
        return new ViewHolder(view);
    }



    private Drawable getDaySelectedBackground(View view) {
        Drawable backgroundDErnek = view.getResources().getDrawable(R.drawable.background_day_selected);
        DrawableCompat.setTint(backgroundDErnek, mDateSelectedColor);
        return backgroundDErnek;
    }

    /**
     * Today marker drawable, tinted only when a colour other than -1 was supplied; -1 keeps the
     * drawable's own colour.
     */
    private Drawable getDayTodayBackground(View view) {
        Drawable drawable = view.getResources().getDrawable(R.drawable.background_day_today);
        if (mTodayDateBackgroundColor != -1) DrawableCompat.setTint(drawable, mTodayDateBackgroundColor);
        return drawable;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if(isDate){
            final Day day = getItem(position);
            viewHolder.tvDay.setText(day.getDay());
            viewHolder.tvWeekDay.setText(day.getWeekDay());

            viewHolder.tvWeekDay.setTextColor(mDayOfWeekTextColor);

            // Only positions 3 to 23 show a number and take clicks. Both branches set visibility
            // and the click listener because a recycled holder keeps the state of its last
            // position.
            if (position >= 3 && position <= 23) {

                viewHolder.tvDay.setVisibility(View.VISIBLE);

                viewHolder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position is the value this cell was bound with, passed to the listener
                        // unchanged.
                        listener.onClickView(v, position);
                    }
                });
            }else {
                viewHolder.tvDay.setVisibility(View.INVISIBLE);
                viewHolder.view.setOnClickListener(null);
            }

            // Both branches set background, text colour and size, so a recycled view that showed
            // today does not carry its marker to another day.
            if(day.isToday()){
                viewHolder.tvDay.setBackgroundDrawable(getDayTodayBackground(viewHolder.itemView));
                viewHolder.tvDay.setTextColor(mTodayDateTextColor);
                viewHolder.tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }else {
                viewHolder.tvDay.setBackgroundColor(mBackgroundColor);
                viewHolder.tvDay.setTextColor(mUnselectedDayTextColor);
                viewHolder.tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }else{
            final Week week = getWeekItem(position);
            // Positions 3..endWeek-startWeek+3 hold weeks startWeek..endWeek, after the three
            // leading placeholders.
            if (position >= 3 && position <= endWeek-startWeek+3 ) {

                viewHolder.tvDay.setVisibility(View.VISIBLE);

                viewHolder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onClickView(v, position);
                    }
                });
            }else {
                viewHolder.tvDay.setVisibility(View.INVISIBLE);
                viewHolder.view.setOnClickListener(null);
            }

            // Text is set for every week; placeholder cells are then hidden by the last branch
            // below instead of being left blank.
            viewHolder.tvDay.setText(week.getWeek() + ".");


            // A default week gets the today text colour and a transparent background; its text
            // size is not set in this branch.
            if(week.isDefault()){
                viewHolder.tvDay.setTextColor(mTodayDateTextColor);
            }


            if(week.isDefault()){
                viewHolder.tvDay.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.tvDay.setText(week.getWeek() + ".");
            }else if(week.getWeek() > 0){
                viewHolder.tvDay.setBackgroundColor(mBackgroundColor);
                viewHolder.tvDay.setTextColor(mUnselectedDayTextColor);
                viewHolder.tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
            else {
                viewHolder.tvDay.setVisibility(View.INVISIBLE);
            }


        }
    }

    /**
     * Day at this position in date mode; items is null in week mode.
     */
    public Day getItem(int position) {
        return items.get(position);
    }

    public Week getWeekItem(int position) {
        return itemsWeek.get(position);
    }

    /**
     * Counts only the active mode's list.
     */
    @Override
    public int getItemCount() {
        if(isDate){
            return items.size();
        }else {
            return itemsWeek.size();
        }
    }

    /**
     * Non-static so it can read the adapter's itemWidth; each day cell gets that width when the
     * holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDay;
        public TextView tvWeekDay;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
            tvDay.setWidth(itemWidth);
            tvWeekDay = (TextView) itemView.findViewById(R.id.tvWeekDay);
            view = itemView;
        }
    }

    /**
     * Changes only the clickable range used in onBindViewHolder; itemsWeek is not rebuilt and no
     * redraw is requested, so the new bound applies as cells are next bound.
     */
    public void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }
}
