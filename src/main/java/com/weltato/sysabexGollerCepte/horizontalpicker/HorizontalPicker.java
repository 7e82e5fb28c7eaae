/*
 * Builds the strip in code: a header row (month label and today button) above a horizontal
 * RecyclerView with a LinearSnapHelper, fed by the private SelectionAdapter subclass. That adapter
 * runs in day mode or week mode (adapter.isDate), and most public methods return early when the
 * current mode is the wrong one. The selection lives in selectedPosition: select() updates it,
 * rebinds the old and new items, and reports a day through a posted onDateSelected or a week at
 * once through onWeekSelected, both of which forward to the DatePickerListener. Colours, days and
 * offset are handed to the adapter when it is built, so setters must run before init() or reset().
 */
package com.weltato.sysabexGollerCepte.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jhonnyx2012.horizontalpicker.Day;
import com.github.jhonnyx2012.horizontalpicker.OnItemClickedListener;
import com.weltato.sysabexGollerCepte.R;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * The date strip: a month/year line with a "today" button above a horizontal list of days (init())
 * or of weeks (init(startWeek, endWeek, selectedWeek)). Seven items fit across, and the item that
 * comes to rest in the centre, or is clicked, becomes the selection and is reported to the
 * DatePickerListener. Only positions 3.. are selectable, as the adapter hides the first three.
 */
public class HorizontalPicker extends LinearLayout implements HorizontalPickerListener, OnItemClickedListener {

    /**
     * Marks days, offset and todayDateBackgroundColor as not set, so the defaults below are used.
     */
    private static final int NO_SETTED = -1;
    /**
     * The item width is the inner width divided by this, e.g. 700px gives 100px items.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Positions 0..2 are never selectable; in week mode startWeek itself sits at position 3.
     */
    private static final int FIRST_SELECTABLE = 3;
    /** The adapter shows and makes clickable only day positions 3..23. */
    private static final int LAST_SELECTABLE_DAY = 23;
    /**
     * Used when setDays was not called: 27 days, starting 13 days back (DEFAULT_OFFSET); goToToday
     * then selects position 13.
     */
    private static final int DEFAULT_DAYS = 27;
    private static final int DEFAULT_OFFSET = 13;

    private final TextView tvMonth;
    private final TextView tvToday;
    private final RecyclerView rvDays;
    private final LinearLayoutManager layoutManager;
    /**
     * onStopDraggingPicker asks it for the view nearest the centre.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    private HorizontalPickerAdapter adapter;
    private DatePickerListener listener;
    /**
     * 0 until itemWidth() computes it on demand; onSizeChanged keeps it current.
     */
    private int itemWidth;
    /**
     * Adapter position of the selected item, or -1; onBindViewHolder reads it to draw the
     * highlight, and it goes back to -1 whenever the item list is replaced.
     */
    private int selectedPosition = -1;

    private int days = NO_SETTED;
    private int offset = NO_SETTED;
    private boolean showTodayButton = true;
    private int dateSelectedColor = Color.BLACK;
    private int dateSelectedTextColor = Color.WHITE;
    private int monthAndYearTextColor = Color.DKGRAY;
    private int todayButtonTextColor = Color.DKGRAY;
    private int todayDateTextColor = Color.BLACK;
    // -1 keeps the adapter's own today background.
    private int todayDateBackgroundColor = NO_SETTED;
    private int dayOfWeekTextColor = Color.DKGRAY;
    private int unselectedDayTextColor = Color.DKGRAY;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, e.g. density 2.0 gives 16px.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        tvMonth = new TextView(context);
        tvMonth.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 lets the month label take all the space the today button leaves.
        header.addView(tvMonth, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tvToday = new TextView(context);
        tvToday.setText("Bugün");
        tvToday.setPadding(padding, padding, padding, padding);
        tvToday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToToday();
            }
        });
        header.addView(tvToday, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rvDays = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvDays.setLayoutManager(layoutManager);
        rvDays.setHorizontalScrollBarEnabled(false);
        // Snapping makes each fling end with one item centred, which onStopDraggingPicker then
        // reads.
        snapHelper.attachToRecyclerView(rvDays);
        rvDays.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // IDLE also follows the smooth scrolls started by centre(), so a clamped
                // correction ends in a second call to onStopDraggingPicker.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onDraggingPicker();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onStopDraggingPicker();
                }
            }
        });
        addView(rvDays, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Builds the day list: days days, starting offset days before today. */
    public void init() {
        // The fallback is not stored, so a later setDays still counts at the next init.
        int finalDays = days == NO_SETTED ? DEFAULT_DAYS : days;
        int finalOffset = offset == NO_SETTED ? DEFAULT_OFFSET : offset;
        applyHeader(true);
        // setAdapter clears the selection, so no day is selected until a scroll stops or setDate
        // or selectItem is called.
        setAdapter(new SelectionAdapter(finalDays, finalOffset));
    }

    /** Builds the week list startWeek..endWeek with selectedWeek selected, without notifying. */
    public void init(int startWeek, int endWeek, int selectedWeek) {
        int finalDays = days == NO_SETTED ? DEFAULT_DAYS : days;
        int finalOffset = offset == NO_SETTED ? DEFAULT_OFFSET : offset;
        applyHeader(false);
        setAdapter(new SelectionAdapter(finalDays, finalOffset, startWeek, endWeek, selectedWeek));
        // The selection must be set first because centre() reads selectedPosition; an out-of-range
        // week leaves it -1 and centre() does nothing.
        selectWeekQuietly(selectedWeek);
        centre(selectedPosition, false);
    }

    /** Rebuilds the week list startWeek..endWeek and moves to selectedWeek, without notifying. */
    public void reset(int startWeek, int endWeek, int selectedWeek, boolean refresh) {
        // A missing or day-mode adapter is replaced through init, and refresh is then not used.
        if (adapter == null || adapter.isDate) {
            init(startWeek, endWeek, selectedWeek);
            return;
        }
        // startWeek changes before the list is rebuilt so that weekPosition uses the new start.
        adapter.startWeek = startWeek;
        adapter.setEndWeek(endWeek);
        // Cleared so the next select() has no stale position from the old list to redraw.
        selectedPosition = -1;
        adapter.generateWeeks(startWeek, endWeek, selectedWeek, refresh);
        selectWeekQuietly(selectedWeek);
        centre(selectedPosition, false);
    }

    /**
     * Selects and centres the given week and reports it. With resetMonth the listener is also
     * given today's date, so the month shown goes back to the current one.
     */
    public void setWeek(int week, boolean resetMonth) {
        if (adapter == null || adapter.isDate) return;
        // E.g. startWeek 1 and week 5 give position 5 - 1 + 3 = 7.
        int position = weekPosition(week);
        if (!isSelectable(position)) return;
        centre(position, false);
        select(position, true);
        if (resetMonth && listener != null) {
            listener.onDateSelected(new DateTime());
        }
    }

    /** Selects and centres the given day; the listener hears of it only when the selection changes. */
    public void setDate(DateTime date) {
        if (adapter == null || !adapter.isDate) return;
        int position = -1;
        // Only calendar dates are compared, so the time of day in date does not matter; with no
        // match position stays -1 and isSelectable rejects it.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.getItem(i).getDate().toLocalDate().equals(date.toLocalDate())) {
                position = i;
                break;
            }
        }
        if (!isSelectable(position)) return;
        centre(position, false);
        // Setting the date already selected only re-centres it.
        if (position != selectedPosition) {
            select(position, true);
        }
    }

    /** Replaces the days with days days from startMillis; nothing is selected afterwards. */
    public void resetToCurrentDate(int days, long startMillis, boolean refresh) {
        this.days = days;
        // A day-mode adapter is built first when needed, then its days are replaced below.
        if (adapter == null || !adapter.isDate) {
            init();
        }
        selectedPosition = -1;
        adapter.generateDays(days, startMillis, refresh);
        adapter.notifyDataSetChanged();
    }

    /** true selects, centres and reports the item at position; false clears it if selected. */
    public void selectItem(boolean isSelected, int position) {
        // Bounds come from the item count, not the selectable range.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
        if (isSelected) {
            centre(position, false);
            select(position, true);
        } else if (position == selectedPosition) {
            select(-1, false);
        }
    }

    @Override
    public void onClickView(View v, int adapterPosition) {
        // Clicks outside the selectable range are ignored.
        if (!isSelectable(adapterPosition)) return;
        // When this smooth scroll stops, onStopDraggingPicker finds the same position already
        // selected and does nothing more.
        centre(adapterPosition, true);
        if (adapterPosition != selectedPosition) {
            select(adapterPosition, true);
        }
    }

    @Override
    public void onDateSelected(Day dateSelected) {
        // The full month name and four-digit year in the device locale.
        tvMonth.setText(dateSelected.getDate().toString("MMMM yyyy", Locale.getDefault()));
        // GONE when disabled; INVISIBLE on today, keeping its space; otherwise visible.
        tvToday.setVisibility(!showTodayButton ? GONE : dateSelected.isToday() ? INVISIBLE : VISIBLE);
        if (listener != null) listener.onDateSelected(dateSelected.getDate());
    }

    @Override
    public void onWeekSelected(Week weekSelected) {
        if (listener != null) listener.onWeekSelected(weekSelected);
    }

    /** The item that came to rest in the centre becomes the selection. */
    @Override
    public void onStopDraggingPicker() {
        if (adapter == null) return;
        // The view the snap helper would centre.
        View centreView = snapHelper.findSnapView(layoutManager);
        if (centreView == null) return;
        int position = rvDays.getChildAdapterPosition(centreView);
        if (position == RecyclerView.NO_POSITION) return;
        // E.g. weeks 1..10 give lastSelectable 10 - 1 + 3 = 12; resting at 1 gives target 3, which
        // is scrolled to first and selected when that scroll stops.
        int target = Math.max(FIRST_SELECTABLE, Math.min(position, lastSelectable()));
        if (target != position) {
            centre(target, true);
        } else if (target != selectedPosition) {
            select(target, true);
        }
    }

    @Override
    public void onDraggingPicker() {
        // onDateSelected shows it again when the newly chosen day is not today.
        if (tvToday.getVisibility() == VISIBLE) tvToday.setVisibility(INVISIBLE);
    }

    private void goToToday() {
        int finalOffset = offset == NO_SETTED ? DEFAULT_OFFSET : offset;
        resetToCurrentDate(days == NO_SETTED ? DEFAULT_DAYS : days,
                new DateTime().minusDays(finalOffset).getMillis(), true);
        // Selects position offset in the rebuilt list, centring it and reporting it.
        selectItem(true, finalOffset);
    }

    private void applyHeader(boolean isDate) {
        tvMonth.setTextColor(monthAndYearTextColor);
        // Week mode has no header at all.
        tvMonth.setVisibility(isDate ? VISIBLE : GONE);
        tvToday.setTextColor(todayButtonTextColor);
        tvToday.setVisibility(isDate && showTodayButton ? VISIBLE : GONE);
    }

    private void setAdapter(SelectionAdapter newAdapter) {
        adapter = newAdapter;
        // Old positions refer to the old list.
        selectedPosition = -1;
        rvDays.setAdapter(adapter);
    }

    private void selectWeekQuietly(int week) {
        int position = weekPosition(week);
        // A week out of range clears the selection; the listener is not called either way.
        select(isSelectable(position) ? position : -1, false);
    }

    private int weekPosition(int week) {
        // Inverse of the week-to-position rule.
        return week - adapter.startWeek + FIRST_SELECTABLE;
    }

    private int lastSelectable() {
        // Day mode stops at 23; week mode at endWeek's position; the min keeps it inside a shorter
        // list, e.g. 10 items cap it at 9.
        int last = adapter.isDate ? LAST_SELECTABLE_DAY : adapter.endWeek - adapter.startWeek + FIRST_SELECTABLE;
        return Math.min(last, adapter.getItemCount() - 1);
    }

    private boolean isSelectable(int position) {
        return adapter != null && position >= FIRST_SELECTABLE && position <= lastSelectable();
    }

    /** Marks position (or nothing, for -1) as selected, redraws both items and maybe reports it. */
    private void select(int position, boolean notify) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (!adapter.isDate) {
            // Week items carry their own flag, so each is rewritten; -1 clears them all.
            for (int i = 0; i < adapter.itemsWeek.size(); i++) {
                adapter.itemsWeek.get(i).setSelected(i == position);
            }
            if (position >= 0 && position < adapter.itemsWeek.size()) {
                // Keeps adapter.selectedWeek in step with the position.
                adapter.selectedWeek = adapter.getWeekItem(position).getWeek();
            }
        }
        // Both rebinds are needed because onBindViewHolder draws the highlight from
        // selectedPosition.
        if (previous >= 0 && previous < adapter.getItemCount()) adapter.notifyItemChanged(previous);
        // Clearing (-1) stops here, so it never reports.
        if (position < 0 || position >= adapter.getItemCount()) return;
        adapter.notifyItemChanged(position);
        if (notify) {
            if (adapter.isDate) {
                // reported once the strip has settled on the day, as a scroll ends, not during set-up
                Day day = adapter.getItem(position);
                post(() -> onDateSelected(day));
            } else {
                // Weeks are reported at once, unlike days.
                onWeekSelected(adapter.getWeekItem(position));
            }
        }
    }

    /** Brings position to the middle of the strip. */
    private void centre(int position, boolean smooth) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
        // Smooth scrolling needs the item's view on screen; otherwise the strip jumps.
        View view = smooth ? layoutManager.findViewByPosition(position) : null;
        if (view != null) {
            // Scrolls by the view's centre minus the strip's, e.g. left 500, width 100, strip 700:
            // 550 - 350 = 200px.
            rvDays.smoothScrollBy(view.getLeft() + view.getWidth() / 2 - rvDays.getWidth() / 2, 0);
        } else {
            // Before layout the width is 0, so seven item widths are assumed.
            int width = rvDays.getWidth() > 0 ? rvDays.getWidth() : itemWidth() * VISIBLE_ITEMS;
            // Places the item's left edge (width - itemWidth) / 2 in, e.g. (700 - 100) / 2 = 300,
            // so it sits in the middle.
            layoutManager.scrollToPositionWithOffset(position, (width - itemWidth()) / 2);
        }
    }

    private int itemWidth() {
        if (itemWidth <= 0) {
            // Before layout the screen width stands in, without padding.
            int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight()
                    : getResources().getDisplayMetrics().widthPixels;
            // At least 1px; e.g. 1080px / 7 = 154.
            itemWidth = Math.max(1, width / VISIBLE_ITEMS);
        }
        return itemWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same rule as itemWidth(), e.g. 720px with no padding gives 102.
        int width = Math.max(1, (w - getPaddingLeft() - getPaddingRight()) / VISIBLE_ITEMS);
        // An unchanged width needs no rebind.
        if (width == itemWidth) return;
        itemWidth = width;
        if (adapter == null) return;
        adapter.itemWidth = width;
        // Posted so the rebind and re-centre run after the current layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                centre(selectedPosition, false);
            }
        });
    }

    private int backgroundColor() {
        Drawable background = getBackground();
        // Any background other than a plain colour gives the adapter transparent.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
    }

    /** The adapter, sizing each item to a seventh of the strip and colouring the selection. */
    private class SelectionAdapter extends HorizontalPickerAdapter {

        SelectionAdapter(int numberOfDays, int offset) {
            super(itemWidth(), HorizontalPicker.this, getContext(), numberOfDays, offset, backgroundColor(),
                    dateSelectedColor, dateSelectedTextColor, todayDateTextColor, todayDateBackgroundColor,
                    dayOfWeekTextColor, unselectedDayTextColor);
        }

        SelectionAdapter(int numberOfDays, int offset, int startWeek, int endWeek, int selectedWeek) {
            super(itemWidth(), HorizontalPicker.this, getContext(), numberOfDays, offset, backgroundColor(),
                    dateSelectedColor, dateSelectedTextColor, todayDateTextColor, todayDateBackgroundColor,
                    dayOfWeekTextColor, unselectedDayTextColor, startWeek, endWeek, selectedWeek);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            // Each bound item gets the current width; layout params are only set when it differs.
            if (params != null && params.width != itemWidth) {
                params.width = itemWidth;
                viewHolder.itemView.setLayoutParams(params);
            }
            // Only the selected item is restyled here; all others keep the base adapter's binding.
            if (position == selectedPosition) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.background_day_selected);
                if (drawable != null) {
                    // Mutated so the tint does not change other users of the same drawable
                    // resource.
                    drawable = DrawableCompat.wrap(drawable.mutate());
                    DrawableCompat.setTint(drawable, mDateSelectedColor);
                }
                viewHolder.tvDay.setBackgroundDrawable(drawable);
                viewHolder.tvDay.setTextColor(mDateSelectedTextColor);
            }
        }
    }

    /**
     * -1 until setDays or resetToCurrentDate sets it.
     */
    public int getDays() {
        return days;
    }

    /**
     * Counts from the next init() or goToToday.
     */
    public void setDays(int days) {
        this.days = days;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Read when the header is applied and when a day is reported.
     */
    public void showTodayButton(boolean show) {
        showTodayButton = show;
    }

    /**
     * Reaches only adapters built after this call.
     */
    public void setDateSelectedColor(int color) {
        dateSelectedColor = color;
    }

    public void setDateSelectedTextColor(int color) {
        dateSelectedTextColor = color;
    }

    public void setMonthAndYearTextColor(int color) {
        monthAndYearTextColor = color;
    }

    public int getTodayButtonTextColor() {
        return todayButtonTextColor;
    }

    public void setTodayButtonTextColor(int color) {
        todayButtonTextColor = color;
    }

    public int getTodayDateTextColor() {
        return todayDateTextColor;
    }

    public void setTodayDateTextColor(int color) {
        todayDateTextColor = color;
    }

    public int getTodayDateBackgroundColor() {
        return todayDateBackgroundColor;
    }

    public void setTodayDateBackgroundColor(int color) {
        // NO_SETTED keeps the adapter's own today background.
        todayDateBackgroundColor = color;
    }

    public int getDayOfWeekTextColor() {
        return dayOfWeekTextColor;
    }

    public void setDayOfWeekTextColor(int color) {
        dayOfWeekTextColor = color;
    }

    public int getUnselectedDayTextColor() {
        return unselectedDayTextColor;
    }

    public void setUnselectedDayTextColor(int color) {
        unselectedDayTextColor = color;
    }
}
