/*
 * Binds the game_pack layout: it forwards the game model into an included game_progress binding
 * and shows progressBar2 only while the purchase model's liveProgress holds the PROGRESS state.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots those bits, masks them to decide which outputs to refresh, then runs the included
 * binding's own pass. Invalidation, pending checks and the lifecycle owner are all passed on to
 * the included binding, so the two behave as one unit.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public class GamePackBindingImpl extends GamePackBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Fourteen binding slots: slot 0 is the root, which includes game_progress, whose binding
    // lands in slot 2. The id table below fills slots 3 to 13, while slot 1, progressBar2, is
    // found by its tag instead.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
            new String[] {"game_progress"},
            new int[] {2},
            new int[] {R.layout.game_progress});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appCompatImageView6, 3);
    sViewsWithIds.put(R.id.close_button, 4);
    sViewsWithIds.put(R.id.back3, 5);
    sViewsWithIds.put(R.id.pay_text, 6);
    sViewsWithIds.put(R.id.card_sysabex, 7);
    sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.sysabex_charge, 8);
    sViewsWithIds.put(R.id.card_google, 9);
    sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.play_ok, 10);
    sViewsWithIds.put(R.id.title_k, 11);
    sViewsWithIds.put(com.sysabex.gollercepte1967.R.id.list, 12);
    sViewsWithIds.put(R.id.confirm_payment, 13);
  }
  // views
  @Nullable
  public final com.weltato.sysabexGollerCepte.databinding.GameProgressBinding mboundView0;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

  public GamePackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public GamePackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes one local field slot for the pack LiveData. The casts pick bindings entries in the
    // base constructor's parameter order, for example slot 9 for cardGoogle and slot 7 for
    // cardSysabex.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.ImageView) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
      , (androidx.recyclerview.widget.RecyclerView) bindings[12]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
      , (android.widget.ProgressBar) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
      );
    this.mboundView0 = (com.weltato.sysabexGollerCepte.databinding.GameProgressBinding) bindings[2];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.progressBar2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets to the full-invalidate bit 0x10, which matches both refresh masks, then
        // invalidates the included binding so it recomputes too.
        mDirtyFlags = 0x10L;
    }
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pass is pending if either this binding or the included one has dirty flags.
    if (mboundView0.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (11 == variableId) {
      setModel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
    }
    else if (9 == variableId) {
      setLeaderboard((com.sysabex.gaming.library.api.model.ws.response.LeaderBoard) variable);
    }
    else if (12 == variableId) {
      setPack((com.sysabex.gollercepte.viewmodel.PurchaseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLeaderboard(@Nullable com.sysabex.gaming.library.api.model.ws.response.LeaderBoard Leaderboard) {
    // Only stores the leaderboard: it raises no flag and requests no rebind, since no view in this
    // pass reads it.
    this.mLeaderboard = Leaderboard;
  }
  @Override
  public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setPack(@Nullable com.sysabex.gollercepte.viewmodel.PurchaseViewModel Pack) {
    this.mPack = Pack;
    synchronized(this) {
      // Raises the pack bit 0x8 so the next pass re-reads pack.liveProgress and re-registers its
      // observer.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so LiveData observed by the included binding follows the same lifecycle.
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePackLiveProgress((androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.viewmodel.PurchaseViewModel.ProgressState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangePackLiveProgress(androidx.lifecycle.MutableLiveData<com.sysabex.gollercepte.viewmodel.PurchaseViewModel.ProgressState> PackLiveProgress, int fieldId) {
    // Only fieldId 0 counts as a value change of the observed LiveData, and it raises bit 0x1.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so updates that arrive mid-pass set fresh bits
      // and trigger another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
    com.sysabex.gollercepte.viewmodel.PurchaseViewModel pack = mPack;
    androidx.lifecycle.LiveData<com.sysabex.gollercepte.viewmodel.PurchaseViewModel.ProgressState> packLiveProgressGetValue = null;
    com.sysabex.gollercepte.viewmodel.PurchaseViewModel.ProgressState packLiveProgressGetValuePROGRESS = null;
    boolean packLiveProgressGetValueJavaLangObjectNull = false;
    int packLiveProgressGetValueViewVISIBLEViewGONE = 0;

    // 0x19 is 0x10 | 0x8 | 0x1, so a full invalidate, a new pack or a new liveProgress value each
    // require recomputing the bar's visibility.
    if ((dirtyFlags & 0x19L) != 0) {



      if (pack != null) {
        // read pack.liveProgress
        packLiveProgressGetValue = pack.getLiveProgress();
      }
      // Moves the slot-0 observer to the current LiveData; with a null pack this passes null and
      // stops observing the old one.
      updateLiveDataRegistration(0, packLiveProgressGetValue);


      if (packLiveProgressGetValue != null) {
        // read pack.liveProgress.getValue()
        packLiveProgressGetValuePROGRESS = packLiveProgressGetValue.getValue();
      }
      // Compares by identity with the enum constant, so a null pack, null LiveData, null value or
      // any other state yields false and the bar becomes GONE; only PROGRESS gives VISIBLE.
      packLiveProgressGetValueJavaLangObjectNull = (packLiveProgressGetValuePROGRESS) == (com.sysabex.gollercepte.viewmodel.PurchaseViewModel.ProgressState.PROGRESS);
      if (packLiveProgressGetValueJavaLangObjectNull) {
        dirtyFlags |= 0x40L;
      }
      else {
        dirtyFlags |= 0x20L;
      }
      packLiveProgressGetValueViewVISIBLEViewGONE = ((packLiveProgressGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0x12 is 0x10 | 0x2, so the model is pushed to the included binding only after a full
    // invalidate or a new model.
    if ((dirtyFlags & 0x12L) != 0) {

      this.mboundView0.setModel(model);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.progressBar2.setVisibility(packLiveProgressGetValueViewVISIBLEViewGONE);
    }
    // Runs the included binding's pass last, after it has received the model, so its views reflect
    // the values set above.
    executeBindingsOn(mboundView0);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): pack.liveProgress
      flag 1 (0x2L): model
      flag 2 (0x4L): leaderboard
      flag 3 (0x8L): pack
      flag 4 (0x10L): null
      flag 5 (0x20L): pack.liveProgress.getValue() is not PROGRESS
      flag 6 (0x40L): pack.liveProgress.getValue() is PROGRESS
    flag mapping end*/
}
