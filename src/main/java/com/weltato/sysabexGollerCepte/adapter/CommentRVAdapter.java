/*
 * Binds user comments to rows that show the text, nickname, date, badge image and a complain link.
 * The comment list comes from setContentList and may be null until then, in which case the adapter
 * reports no rows. Each bind unescapes the stored text, strips empty lines, enlarges short
 * emoji-only messages, and colours the complain link by whether the comment's id is in the
 * complain list kept in encrypted preferences. Row clicks and complain clicks go to the
 * OnCommentItemClickListener. A complain click reaches it only for a logged-in user who has not
 * already complained.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.network.exceptions.runtime_exceptions.EmojiParsingException;
import com.weltato.sysabexGollerCepte.network.services.comment.UserComment;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.EmojiUtils;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.TextUtils;
import com.weltato.sysabexGollerCepte.utils.TimeUtilsKt;
import com.sysabex.gollercepte.exception.ExceptionManager;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class CommentRVAdapter extends RecyclerView.Adapter<CommentRVAdapter.ViewHolder> {


    public ArrayList<UserComment> mUserCommentList;
    public Context mContext;

    public OnCommentItemClickListener onCommentItemClickListener;

    public CommentRVAdapter(Context context, OnCommentItemClickListener onCommentItemClickListener) {
        this.mContext = context;
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    @Override
    public int getItemCount() {
        // prevent NullPointerException
        return mUserCommentList == null ? 0 : mUserCommentList.size();
    }

    /**
     * Stores the reference without notifying; the caller must call a notify method afterwards for
     * the rows to change.
     */
    public void setContentList(ArrayList<UserComment> arrayList) {
        mUserCommentList = arrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentRVAdapter.ViewHolder holder, int position) {
        UserComment comment = mUserCommentList.get(position);
        String unescapeJava = null;
        try {
            // The first pass turns Java escape sequences in the stored text into characters. If it
            // throws, the result stays null and the raw text is used below.
            unescapeJava = StringEscapeUtils.unescapeJava(comment.text);
        } catch (Exception o) {
            o.printStackTrace();
        }
        if (unescapeJava == null) {
            unescapeJava = comment.text;
        }
        try {
            // The second pass handles text that was escaped twice. If it throws, the
            // once-unescaped value is kept and the failure is logged as an EmojiParsingException.
            unescapeJava = StringEscapeUtils.unescapeJava(String.format("%s", unescapeJava));
        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionManager.logException(new EmojiParsingException("String could not parsed: " + unescapeJava));
        }
        String removedEmptyLines = TextUtils.removeEmptyLines(unescapeJava);
        holder.tvComment.setText(removedEmptyLines);
        try {
            // Text made only of emoji, at most three of them, is shown at 26sp, and anything else
            // at 14sp. The size is set on every bind because a recycled row keeps its last size.
            if (isBigEmoji(StringEscapeUtils.unescapeJava(String.format("%s", removedEmptyLines)))) {
                holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            } else {
                holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.tvComment.invalidate();

        holder.tvUserName.setText(comment.userNickName);

        // The list is read from preferences on every bind and ids are compared as strings. The
        // link is red for comments already reported and grey otherwise.
        if (getComplainList().contains(String.valueOf(comment.getId()))) {
            holder.tvComplain.setTextColor(ContextCompat.getColor(mContext, R.color.tr_dark_red));
            holder.underLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tr_dark_red));
        } else {
            holder.tvComplain.setTextColor(ContextCompat.getColor(mContext, R.color.ratingBarEmpty));
            holder.underLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ratingBarEmpty));
        }

        holder.tvComplain.setOnClickListener((view) -> {
            // The list is read again at click time, so a complaint stored after the bind is
            // already seen here.
            if (!getComplainList().contains(String.valueOf(comment.getId()))) {
                if (!AuthenticationManager.getInstance().getSession().isLoggedIn()) {
                    // For a user who is not logged in, a short toast asks them to log in and no
                    // callback fires.
                    ActivityUtils.showShortToast("Giriş yapmalısınız.");
                } else {
                    if (onCommentItemClickListener != null) {
                        onCommentItemClickListener.onCommentComplainClicked(comment);
                    }
                }
            } else {
                // For a comment already reported, a toast says so and the listener is not called.
                Toast.makeText(mContext, "Daha önce bu yorumu şikayet ettiniz.", Toast.LENGTH_SHORT).show();
            }
        });

        // Converts the server timestamp from the pattern yyyy-MM-dd'T'HH:mm:ss.SSS into
        // day.month.year / hours:minutes form.
        holder.tvCommentDate.setText(TimeUtilsKt.reformatDateString(comment.timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd.MM.yyyy / HH:mm"));
        holder.ivUserBadge.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.badge_yildiz));

        // Fall back to the default profile image on load error
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.user_profile_holder);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(comment.userBadgeImageUrl).into(holder.ivUserBadge);
        holder.itemView.setOnClickListener((view) -> {
            if (onCommentItemClickListener != null)
                onCommentItemClickListener.onCommentItemClicked();
        });
    }

    @NonNull
    @Override
    public CommentRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, viewGroup, false);
        return new CommentRVAdapter.ViewHolder(view);
    }

    private boolean isBigEmoji(String strEmoji) {
        // Trimming first keeps surrounding spaces or newlines from counting as non-emoji text.
        strEmoji = strEmoji.trim();
        int countEmoji = EmojiUtils.countEmoji(strEmoji);
        String removedEmoji = EmojiUtils.removeEmoji(strEmoji);

        // Example: two emoji and nothing else leave an empty remainder and a count of 2, so the
        // result is true. One emoji plus a letter leaves a remainder of length 1, so the result is
        // false.
        return removedEmoji.length() == 0 && countEmoji <= 3;
    }

    public interface OnCommentItemClickListener {
        public void onCommentItemClicked();

        public void onCommentComplainClicked(UserComment userComment);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvUserName;
        public TextView tvComment;
        public TextView tvCommentDate;
        public TextView tvComplain;
        public ImageView ivUserBadge;
        public View underLineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCommentDate = itemView.findViewById(R.id.tv_comment_date);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvComplain = itemView.findViewById(R.id.tv_complain);
            ivUserBadge = itemView.findViewById(R.id.iv_user_badge);
            underLineView = itemView.findViewById(R.id.underline_view);

        }
    }

    private ArrayList<String> getComplainList() {

        // Stored as JSON under the key complainList. A missing entry yields null, which is
        // replaced with an empty list so callers need no null check.
        ArrayList<String> list = (ArrayList<String>) PrefsEncrypted.getJson("complainList", null, new TypeToken<ArrayList<String>>() {
        }.getType());

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


}
