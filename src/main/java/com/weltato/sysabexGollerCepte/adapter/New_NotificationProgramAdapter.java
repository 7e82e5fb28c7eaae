/*
 * Lists today-on-TV program notifications, one row per program with a date, a name, a channel and
 * a bell icon. Counts and items are read from the adapter's own copied list, which reloadData
 * swaps for a new one. The bell does no work of its own: a tap hands the row's program to the
 * NotificationSwitchClickListener, which leaves any unsubscribe step to the caller. Null entries
 * are drawn as placeholder rows.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView;
import com.weltato.sysabexGollerCepte.network.services.profile.TodayOnTvNotification;
import com.weltato.sysabexGollerCepte.utils.TimeUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class New_NotificationProgramAdapter extends ArrayAdapter<TodayOnTvNotification> {

    public int resourceId;
    public ArrayList<TodayOnTvNotification> programs;
    public Context context;
    /**
     * May be null, in which case bell taps are ignored.
     */
    public NotificationSwitchClickListener listener;

    /**
     * Called when the bell of a row is tapped, with the program that row shows.
     */
    public interface NotificationSwitchClickListener {
        void onNotificationClick(TodayOnTvNotification model);
    }

    public New_NotificationProgramAdapter(Context context, int resource, List<TodayOnTvNotification> programs, NotificationSwitchClickListener listener) {
        super(context, resource, programs);
        this.resourceId = resource;
        // A copy, so changes to the caller's list appear only after reloadData.
        this.programs = new ArrayList<>(programs);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The count and the items both come from this list, which reloadData replaces.
     */
    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public TodayOnTvNotification getItem(int position) {
        return programs.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (null == convertView) {
            // Inflated with the context given to the constructor. The holder is stored in the view
            // tag so recycled rows reuse it.
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ItemHolder) convertView.getTag();


        final TodayOnTvNotification program = getItem(position);

        if (program != null) {
            //time
            showMatchDate(holder.date, program);
            holder.programName.setText(program.name);

            holder.tvName.setText(program.channel);
            holder.notification.setActivated(true);
            holder.notification.setTag(program.todayInTvId);
            holder.notification.setTag(program.todayInTvId);


            // A new listener is set on each bind and captures this row's program, so a recycled
            // row reports the program it now shows.
            holder.notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the click happens, not when the row is
                    // bound.
                    if (listener != null)
                        listener.onNotificationClick(program);
                }
            });

        } else {
            // Placeholder values overwrite every field of a recycled row. Clearing the listener
            // stops taps on an empty row from reporting an older program.
            holder.date.setText("-");
            holder.programName.setText("-");
            holder.tvName.setText("-");
            holder.notification.setActivated(false);
            holder.notification.setTag("-");
            holder.notification.setTag("-");
            holder.notification.setOnClickListener(null);

        }
        return convertView;
    }

    private void showMatchDate(TextView date, TodayOnTvNotification program) {
        // rawDate is reformatted whole, with no splitting, from the year-month-day pattern into
        // day and short month followed by a period.
        date.setText(TimeUtilsKt.reformatDateString(program.rawDate, "yyyy-MM-dd", "dd MMM."));

    }

    public class ItemHolder {
        public LatoRegularTextView date;
        public LatoRegularTextView programName;
        public LatoRegularTextView tvName;
        public ImageView notification;

        public ItemHolder(View v) {
            date = (LatoRegularTextView) v.findViewById(R.id.notf_program_date);
            programName = (LatoRegularTextView) v.findViewById(R.id.notf_program_name);
            tvName = (LatoRegularTextView) v.findViewById(R.id.notf_tv_name);
            notification = (ImageView) v.findViewById(com.sysabex.gollercepte1967.R.id.notification_bell);
        }
    }

    public void reloadData(ArrayList<TodayOnTvNotification> data) {
        // Stores the caller's list directly; getCount and getItem read from it from now on.
        this.programs = data;
        notifyDataSetChanged();
    }

}
