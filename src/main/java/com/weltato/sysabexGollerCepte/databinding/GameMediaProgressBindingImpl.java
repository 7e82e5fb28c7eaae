/*
 * Shows or hides the layout's animation view according to the model's liveProgress LiveData.
 * setModel and LiveData changes both set bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots those bits, re-registers the LiveData observer on slot 0 and maps its Boolean
 * value to VISIBLE or GONE. The flag mapping at the end of the class defines which input each bit
 * stands for.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GameMediaProgressBindingImpl extends GameMediaProgressBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // There is no id table, so both views are located through the layout's binding tags: slot 0
    // gets the root FrameLayout and slot 1 gets the animation view.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final FrameLayout mboundView0;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView mboundView1;

  public GameMediaProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public GameMediaProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, slot 0, is reserved for the liveProgress LiveData observed in
    // executeBindings.
    super(bindingComponent, root, 1
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.airbnb.lottie.LottieAnimationView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (11 == variableId) {
      setModel((com.sysabex.gollercepte.viewmodel.GameViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.sysabex.gollercepte.viewmodel.GameViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Raises the model bit so the next pass re-reads liveProgress from the new model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelLiveProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelLiveProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLiveProgress, int fieldId) {
    // Only fieldId 0 counts as a value change of the LiveData; returning true tells the runtime
    // that a rebind is needed.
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
      // Copies and clears the flags under the lock, so changes that arrive during this pass set
      // new bits and schedule another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> modelLiveProgressGetValue = null;
    boolean modelLiveProgressGetValueBoolean = false;
    com.sysabex.gollercepte.viewmodel.GameViewModel model = mModel;
    int viewVISIBLEViewGONE = 0;

    // 0x7 covers the LiveData bit, the model bit and the full-invalidate bit, and any of them
    // means the visibility must be recomputed.
    if ((dirtyFlags & 0x7L) != 0) {


      if (model != null) {
        // read model.liveProgress
        modelLiveProgressGetValue = model.getLiveProgress();
      }
      // Moves the observer in slot 0 to the current LiveData; with a null model this passes null
      // and drops any earlier observer.
      updateLiveDataRegistration(0, modelLiveProgressGetValue);


      // safeUnbox turns a null model, null LiveData or null value into false, so the view is GONE
      // unless liveProgress holds true; for example, a value of true gives VISIBLE.
      if (androidx.databinding.DynamicUtil.safeUnbox(modelLiveProgressGetValue != null ? modelLiveProgressGetValue.getValue() : null)) {
        dirtyFlags |= 0x10L;
      }
      else {
        dirtyFlags |= 0x8L;
      }
// read model.liveProgress.getValue()
      modelLiveProgressGetValueBoolean = androidx.databinding.DynamicUtil.safeUnbox(modelLiveProgressGetValue != null ? modelLiveProgressGetValue.getValue() : null);
      viewVISIBLEViewGONE = ((modelLiveProgressGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.mboundView1.setVisibility(viewVISIBLEViewGONE);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.liveProgress
      flag 1 (0x2L): model
      flag 2 (0x4L): null
      flag 3 (0x8L): model.liveProgress.getValue() is false
      flag 4 (0x10L): model.liveProgress.getValue() is true
    flag mapping end*/
}
