/*
 * Shows a list of accounts in a RecyclerView, one row per entry, each with a masked phone number,
 * a masked email and an optional remove button. onCreateViewHolder inflates a row, and its
 * AccountViewHolder finds and styles the row's views when it is built. onBindViewHolder fills the
 * row from the account at that position and wires two click handlers. Row taps go to
 * itemClickListener and remove taps go to removeListener, and each receives the account and its
 * current adapter position.
 */
package com.sysabex.dssgate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGTextView;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    /**
     * The caller's list is held by reference. It may be null, in which case the adapter reports
     * zero rows.
     */
    public List<Account> accounts;
    /**
     * Both listeners are read when a click happens, not at bind time, so setting or replacing one
     * later affects rows that are already bound. A null listener means those clicks are ignored.
     */
    public ItemClickListener itemClickListener;
    public ItemClickListener removeListener;

    public AccountAdapter(List<Account> accounts) {
        this.accounts = accounts;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.dg_item_activesessions_account,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, int position) {
        Account account = accounts.get(position);
        // INVISIBLE rather than GONE keeps the button's space in the layout. Both branches set
        // visibility so that a recycled holder does not keep an earlier row's state.
        if (account.isRemovable()) {
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.removeButton.setVisibility(View.INVISIBLE);
        }

        String maskedMsisdn = account.getMaskedMsisdn();
        String maskedEmail = account.getMaskedEmail();

        // An empty or null masked value hides the line and collapses its space. Both branches set
        // visibility because recycled holders may carry the state of an earlier row.
        if (TextUtils.isEmpty(maskedMsisdn)) {
            holder.msisdnText.setVisibility(View.GONE);
        } else {
            holder.msisdnText.setVisibility(View.VISIBLE);
            holder.msisdnText.setText(maskedMsisdn);
        }

        if (TextUtils.isEmpty(maskedEmail)) {
            holder.emailText.setVisibility(View.GONE);
        } else {
            holder.emailText.setVisibility(View.VISIBLE);
            holder.emailText.setText(maskedEmail);
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than taken from the bind argument,
                    // so it stays correct after inserts or removals. NO_POSITION, for example
                    // while the row is being removed, drops the click.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemClick(accounts.get(adapterPosition), adapterPosition);
                }
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    // Uses the same click-time lookup as the row tap, so removeListener gets the
                    // account this row currently shows.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    removeListener.onItemClick(accounts.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRemoveListener(ItemClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index into it.
        return accounts != null ? accounts.size() : 0;
    }

    /**
     * BaseViewHolder's constructor calls initViews and then applyTheme, so these fields are set
     * before the adapter first binds the row.
     */
    public static class AccountViewHolder extends BaseViewHolder {
        public LinearLayout clickArea;
        public DGTextView msisdnText;
        public DGTextView emailText;
        public ImageButton removeButton;

        public AccountViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews(View itemView) {
            msisdnText = itemView.findViewById(R.id.textViewGsmNo);
            emailText = itemView.findViewById(R.id.textViewEmail);
            removeButton = itemView.findViewById(R.id.imageViewTrash);
            clickArea = itemView.findViewById(R.id.linearLayoutClick);
        }

        @Override
        public void applyTheme(ThemeStyler styler) {
            // The phone number gets title styling and the email gets description styling.
            styler.applyTitleTheme(msisdnText);
            styler.applyDescriptionTheme(emailText);
        }
    }
}
