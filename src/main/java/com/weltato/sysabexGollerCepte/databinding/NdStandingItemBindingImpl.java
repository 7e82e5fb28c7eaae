/*
 * Fills a standings row from mContext and mTeam using a three-bit dirty mask. Bit 0x1 marks a
 * context change, 0x2 a team change and 0x4 a full refresh. The setters and invalidateAll set bits
 * under a lock and then request a rebind. executeBindings takes the mask, clears it, and decides
 * from the bits which views to refresh. Team text and the position tint are updated when the team
 * changed or a full refresh is pending. The position text colour and the row background are
 * updated on any change, because they need both the team's resource ids and the context.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.NStanding;

public class NdStandingItemBindingImpl extends NdStandingItemBinding  {

    /**
     * No included layouts exist, so mapBindings gets null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that are found by id rather than by binding tag; standing_row_lay goes into slot
     * 10 of the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.standing_row_lay, 10);
    }

    /**
     * mapBindings walks the view tree under root and fills an 11-slot array, with tagged views in
     * slots 0 to 9 and standing_row_lay in slot 10.
     */
    public NdStandingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order maps array slots to the superclass fields. For example, slot 0, the root
     * LinearLayout, becomes standingRowForTeamBackgroundColor, and slot 10 becomes standingRowLay.
     */
    public NdStandingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[5]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[8]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[7]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[6]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView) bindings[2]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[3]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[9]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each view; standingRowLay was found by id,
        // so it is not cleared.
        this.standingDraw.setTag(null);
        this.standingGoalAgainst.setTag(null);
        this.standingGoalScored.setTag(null);
        this.standingLost.setTag(null);
        this.standingName.setTag(null);
        this.standingPlayed.setTag(null);
        this.standingPoint.setTag(null);
        this.standingPosition.setTag(null);
        this.standingRowForTeamBackgroundColor.setTag(null);
        this.standingWon.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces the first binding pass to fill every view, even before any variable is set.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with the full-refresh bit instead of OR-ing it in; 0x4 alone already
     * passes every check in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is still set, meaning a setter or invalidateAll has
     * run since the last executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setContext((Context) variable);
        }
        else if (15 == variableId) {
            setTeam((NStanding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContext(@Nullable Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Same as setContext, but for the team, with bit 0x2 and property id 15.
     */
    @Override
    public void setTeam(@Nullable NStanding Team) {
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the mask inside the lock, so a setter called while views are being updated
     * sets fresh bits and schedules another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamGoalsScored = null;
        java.lang.String teamDraw = null;
        int teamDescColor = 0;
        java.lang.String teamPosition = null;
        int teamDescTextColor = 0;
        java.lang.String teamShortPoints = null;
        int TeamBackgroundColor = 0;
        java.lang.String teamWon = null;
        java.lang.String teamName = null;
        java.lang.String teamLost = null;
        java.lang.String teamPlayed = null;
        java.lang.String teamGoalsAgainst = null;
        // Reads the fields once into locals, so one pass uses a single consistent pair of values.
        android.content.Context context = mContext;
        com.weltato.sysabexGollerCepte.network.services.fixture.standingresponse.NStanding team = mTeam;

        int teamDescTextColorInt = 0;
        int TeamBackgroundColorInt = 0;

        // 0x7 covers all three bits. With only setContext called the mask is 0x1, so this block
        // runs but the 0x6 block below skips the team strings.
        if ((dirtyFlags & 0x7L) != 0) {

            // The team's strings and its desColor are read only when the team changed or a full
            // refresh is pending. If team is null, they stay null and 0.
            if ((dirtyFlags & 0x6L) != 0) {

                if (team != null) {
                    // read team.goalsScored
                    teamGoalsScored = team.getGoalsScored();
                    // read team.draw
                    teamDraw = team.getDraw();
                    // read team.desColor
                    teamDescColor = team.getDesColor();
                    // read team.position
                    teamPosition = team.getPosition();
                    // read team.shortPoints
                    teamShortPoints = team.getShortPoints();
                    // read team.won
                    teamWon = team.getWon();
                    // read team.name
                    teamName = team.getName();
                    // read team.lost
                    teamLost = team.getLost();
                    // read team.played
                    teamPlayed = team.getPlayed();
                    // read team.goalsAgainst
                    teamGoalsAgainst = team.getGoalsAgainst();
                }
            }

                // The two colour resource ids are read on any change, because a new context alone
                // must still re-resolve them through ContextCompat.getColor.
                if (team != null) {
                    // read team.descTextColor
                    teamDescTextColor = team.getDescTextColor();
                    // read team.backgroundColor
                    TeamBackgroundColor = team.getBackgroundColor();
                }

            // read ContextCompat.getColor(context, team.descTextColor)
            teamDescTextColorInt = androidx.core.content.ContextCompat.getColor(context, teamDescTextColor);
            // read ContextCompat.getColor(context, team.backgroundColor)
            TeamBackgroundColorInt = androidx.core.content.ContextCompat.getColor(context, TeamBackgroundColor);
        }
        // With mask 0x2 or 0x4 every text view gets the team's strings; with 0x1 alone this block
        // is skipped and the texts keep their old values.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingDraw, teamDraw);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingGoalAgainst, teamGoalsAgainst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingGoalScored, teamGoalsScored);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingLost, teamLost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingName, teamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPlayed, teamPlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPoint, teamShortPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingPosition, teamPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.standingWon, teamWon);
            // setBackgroundTintList exists only from API 21, so on older devices the position
            // badge keeps its default background.
            if (getBuildSdkInt() >= 21) {

                this.standingPosition.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(teamDescColor));
            }
        }
        // Applies the resolved colour ints. The row background is wrapped in a drawable built from
        // the single colour value.
        if ((dirtyFlags & 0x7L) != 0) {

            this.standingPosition.setTextColor(teamDescTextColorInt);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.standingRowForTeamBackgroundColor, androidx.databinding.adapters.Converters.convertColorToDrawable(TeamBackgroundColorInt));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): context
        flag 1 (0x2L): team
        flag 2 (0x4L): null
    flag mapping end*/
}
