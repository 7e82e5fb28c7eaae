/*
 * Fills the vertical video card by writing a VideoItem's title, date and view count into three
 * TextViews. setMatch marks bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears both bits under the lock; if either was set, it reads the item
 * and writes all three texts. The card, its inner layout and the three image views are only
 * located, never written, by this class.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weltato.sysabexGollerCepte.network.services.video.VideoItem;
import com.sysabex.gollercepte1967.R;

public class ItemMatchVerticalBindingImpl extends ItemMatchVerticalBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // imageView, ply and view_count are found by id into slots 5, 6 and 7; the tagged views fill
    // slots 0 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView, 5);
    sViewsWithIds.put(R.id.ply, 6);
    sViewsWithIds.put(R.id.view_count, 7);
  }

  // views
  @NonNull
  public final androidx.cardview.widget.CardView mboundView0;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  public long mDirtyFlags = -1L;

  public ItemMatchVerticalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots cover indices 0..7, the highest index used in sViewsWithIds plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ItemMatchVerticalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 5, 6, 2, 3, 4 and 7 are passed in the base constructor's order: imageView, ply,
    // teamName, teamName2, textView10, viewCount.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.teamName.setTag(null);
    this.teamName2.setTag(null);
    this.textView10.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 2 (bit 0x2) replaces any pending bits. Because the pass checks mask 0x3, a full
      // refresh and a new match do the same work.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 10, the match, is accepted; a value that is not a VideoItem fails the cast.
    if (10 == variableId) {
      setMatch((VideoItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMatch(@Nullable VideoItem match) {
    this.mMatch = match;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock, so a setMatch that runs during the pass sets a fresh
      // bit and triggers another pass.
      mDirtyFlags = 0;
    }
    com.weltato.sysabexGollerCepte.network.services.video.VideoItem match = mMatch;
    java.lang.String videoItemVideoTitle = null;
    java.lang.Integer videoItemViewCount = null;
    java.lang.String videoItemDate = null;
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null match, all three texts are set to null.
      if (match != null) {
        // read match.videoTitle
        videoItemVideoTitle = match.getVideoTitle();
        // read match.viewCount
        videoItemViewCount = match.getViewCount();
        // read match.date
        videoItemDate = match.getDate();
      }

      // read match.viewCount.toString()
      java.lang.String videoItemViewCountToString = null;
      // Converts the Integer to its decimal string, for example 1500 gives "1500". A null count
      // leaves the text null rather than "0".
      if (videoItemViewCount != null) {
        videoItemViewCountToString = videoItemViewCount.toString();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.teamName, videoItemVideoTitle);
        TextViewBindingAdapter.setText(this.teamName2, videoItemDate);
        TextViewBindingAdapter.setText(this.textView10, videoItemViewCountToString);
      }
    }
  }
  /* flag mapping
      flag 0 (0x1L): match
      flag 1 (0x2L): null
  flag mapping end*/
}
