/*
 * Binds one match row: a DailyMatch item and two Boolean flags become the text, visibility,
 * background, alpha and activated state of the row's views. Each setter records a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock, then recomputes only the values whose source bits are set. Masks combine bits: 0x9
 * is item or full refresh, 0xb adds isMatchFromPastWeeks, and 0xc is isPushRegistered or full
 * refresh. Branch bits set during the pass decide which item getters are read at all.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;

public class ItemMatchBindingImpl extends ItemMatchBinding  {

    /**
     * Both are null, so mapBindings places every bound view in its slot by index and looks none up
     * by id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    public final com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView mboundView2;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView8;

    /**
     * Collects the layout's views into a nine-slot array (indices 0..8) and passes it on; every
     * cast in the next constructor relies on those indices.
     */
    public ItemMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (switchLay) and slot 4 (timeText) go to the base class; the remaining slots
        // become the mboundView fields below.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag was only needed to place the view in its slot during mapping, so it is cleared;
        // each bound view below gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.switchLay.setTag(null);
        this.timeText.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // pass, so every view is written once even if no setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x8 alone is enough because it is part of
                // every mask checked in executeBindings (0x9, 0xb, 0xc), so every value is
                // recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the full-refresh bit, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 6 and 7 map to item, isMatchFromPastWeeks and isPushRegistered. A value of the
        // wrong type fails the cast with ClassCastException, and any other id changes nothing and
        // returns false.
        if (8 == variableId) {
            setItem((DailyMatch) variable);
        }
        else if (6 == variableId) {
            setIsMatchFromPastWeeks((Boolean) variable);
        }
        else if (7 == variableId) {
            setIsPushRegistered((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DailyMatch Item) {
        // Only the flag update is guarded by the lock. notifyPropertyChanged(8) runs before the
        // rebind is requested, and the two setters below follow the same order with bits 0x2 and
        // 0x4.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsMatchFromPastWeeks(@Nullable Boolean IsMatchFromPastWeeks) {
        this.mIsMatchFromPastWeeks = IsMatchFromPastWeeks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsPushRegistered(@Nullable Boolean IsPushRegistered) {
        this.mIsPushRegistered = IsPushRegistered;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter called while this pass runs then sets a
        // fresh bit and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHomeTeamName = null;
        com.weltato.sysabexGollerCepte.network.services.fixture.matchesresponse.Team itemHomeTeam = null;
        com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch item = mItem;
        java.lang.String itemAwayTeamName = null;
        java.lang.Boolean isMatchFromPastWeeks = mIsMatchFromPastWeeks;
        com.weltato.sysabexGollerCepte.network.services.fixture.matchesresponse.Team itemAwayTeam = null;
        java.lang.String itemCode = null;
        java.lang.String itemMatchTime = null;
        boolean itemIsLive = false;
        boolean notFromPastWeeks = false;
        boolean itemIsNotifiable = false;
        boolean itemMatchTimeNotEmpty = false;
        int switchLayVisibility = 0;
        int timeTextVisibility = 0;
        boolean itemIsCompleted = false;
        boolean itemIsLiveForBackground = false;
        boolean highlightScoreContainer = false;
        boolean showScore = true;
        Drawable scoreContainerBackground = null;
        float scoreContainerAlpha = 0.0f;
        java.lang.String itemScore = null;
        java.lang.String scoreOrMatchTime = null;
        java.lang.Boolean isPushRegistered = mIsPushRegistered;
        boolean isPushRegisteredBoolean = false;

        if ((dirtyFlags & 0x9L) != 0) {
                // With a null item every read value stays null or false. Such a row later shows
                // null texts, a hidden time, a plain background and 0.6 alpha.
                if (item != null) {
                    // read item.homeTeam
                    itemHomeTeam = item.getHomeTeam();
                    // read item.matchTime
                    itemMatchTime = item.getMatchTime();
                    // read item.isNotifiable
                    itemIsNotifiable = item.isNotifiable();
                    // read item.awayTeam
                    itemAwayTeam = item.getAwayTeam();
                    // read item.isLive
                    itemIsLive = item.isLive();
                }
                if (itemIsNotifiable) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
                // A live item sets 0x200|0x800; otherwise bit 0x400 is set, and only that bit lets
                // item.isCompleted() be read below. For a live match isCompleted is never read,
                // because the score is shown anyway.
                if (itemIsLive) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }

                if (itemHomeTeam != null) {
                    // read item.homeTeam.name
                    itemHomeTeamName = itemHomeTeam.name;
                }
                // INVISIBLE keeps the switch's space in the row when the match is not notifiable.
                // timeText instead collapses with GONE when the match is not live.
                switchLayVisibility = itemIsNotifiable ? View.VISIBLE : View.INVISIBLE;
                // A null matchTime also counts as not empty, since only the exact empty string
                // fails this equals check. Bit 0x80 then allows isLive to be read again for the
                // background choice.
                itemMatchTimeNotEmpty = !"".equals(itemMatchTime);
                timeTextVisibility = itemIsLive ? View.VISIBLE : View.GONE;
                if (itemMatchTimeNotEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }

                if (itemAwayTeam != null) {
                    // read item.awayTeam.name
                    itemAwayTeamName = itemAwayTeam.name;
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // read !isMatchFromPastWeeks
                notFromPastWeeks = !androidx.databinding.ViewDataBinding.safeUnbox(isMatchFromPastWeeks);
                if (notFromPastWeeks) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read isPushRegistered
                isPushRegisteredBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPushRegistered);
        }
        // these values are only read for the branch selected above
        if ((dirtyFlags & 0x4a0L) != 0) {
                // 0x4a0 is the union of 0x400 (not live), 0x80 (time not empty) and 0x20 (not from
                // past weeks). Each getter below runs only if its branch bit is set and the item
                // exists.
                if ((dirtyFlags & 0x400L) != 0 && item != null) {
                    // read item.isCompleted
                    itemIsCompleted = item.isCompleted();
                }
                if ((dirtyFlags & 0x80L) != 0 && item != null) {
                    // read item.isLive
                    itemIsLiveForBackground = item.isLive();
                }
                if ((dirtyFlags & 0x20L) != 0 && item != null) {
                    // read item.code
                    itemCode = item.getCode();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // read !isMatchFromPastWeeks ? item.code : ""
                itemCode = ((notFromPastWeeks) ? (itemCode) : ("") );
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // Highlighting needs a non-empty time and a live match, and the score is shown for
                // a live or completed match. Live gives bg_row_content2, alpha 1.0 and the score.
                // Completed gives bg_row_content, alpha 1.0 and the score. Neither gives
                // bg_row_content, alpha 0.6 and the match time.
                highlightScoreContainer = itemMatchTimeNotEmpty ? itemIsLiveForBackground : false;
                showScore = itemIsLive ? true : itemIsCompleted;
                if (highlightScoreContainer) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
                if (showScore) {
                    dirtyFlags |= 0x2000L | 0x20000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x10000L;
                }
                // The drawable is loaded through mboundView3's context on each item refresh.
                scoreContainerBackground = AppCompatResources.getDrawable(this.mboundView3.getContext(),
                        highlightScoreContainer ? R.drawable.bg_row_content2 : R.drawable.bg_row_content);
                scoreContainerAlpha = showScore ? 1.0f : 0.6f;
        }
        // Bit 0x20000 is set only when showScore is true, so the current score is fetched only for
        // rows that display it.
        if ((dirtyFlags & 0x20000L) != 0 && item != null) {
                // read item.score(CURRENT)
                itemScore = item.score(DailyMatch.SCORE.CURRENT);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                scoreOrMatchTime = showScore ? itemScore : itemMatchTime;
        }
        // Views are written only when their source bits changed: the code view on 0xb, the
        // item-derived views on 0x9 and the push icon on 0xc.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemCode);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemHomeTeamName);
            ViewBindingAdapter.setBackground(this.mboundView3, scoreContainerBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, scoreOrMatchTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemAwayTeamName);
            this.switchLay.setVisibility(switchLayVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemMatchTime);
            this.timeText.setVisibility(timeTextVisibility);
            // setAlpha needs API level 11; below that, the container's alpha is left as it is.
            if (getBuildSdkInt() >= 11) {
                this.mboundView3.setAlpha(scoreContainerAlpha);
            }
        }
        if ((dirtyFlags & 0xcL) != 0 && getBuildSdkInt() >= 11) {
            // The icon's activated state follows isPushRegistered and is likewise set only from
            // API level 11.
            this.mboundView8.setActivated(isPushRegisteredBoolean);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isMatchFromPastWeeks
        flag 2 (0x4L): isPushRegistered
        flag 3 (0x8L): null
    flag mapping end*/
}
