/*
 * Binds the home screen to a GameViewModel: the progress bar's visibility follows the model's
 * progressStatus LiveData, and the menu close button calls the model's navigateUp. Setting the
 * model and LiveData updates set dirty bits and request a rebind. executeBindings reads and clears
 * those bits under the lock, refreshes the LiveData observation and sets the visibility; the click
 * listener is attached only on a full invalidation. Clicks go from the shared callback object back
 * into _internalCallbackOnClick with source id 1.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

/**
 * Implementing the listener lets the single OnClickListener object send each click back here along
 * with its source id.
 */
public class GameHomeScreenBindingImpl extends GameHomeScreenBinding implements com.weltato.sysabexGollerCepte.generated.callback.OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Layout ids map to slots 3 to 9. Slot 0 is the root, and slots 1 and 2 hold the bound close
    // button and progress bar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.startButtonLayout, 3);
    sViewsWithIds.put(R.id.profileButtonLayout, 4);
    sViewsWithIds.put(R.id.leaderBoardButtonLayout, 5);
    sViewsWithIds.put(R.id.imageView21, 6);
    sViewsWithIds.put(R.id.team_logo, 7);
    sViewsWithIds.put(R.id.imageView22, 8);
    sViewsWithIds.put(R.id.guideline7, 9);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public GameHomeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots cover the root, the two bound views and the seven listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public GameHomeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for progressStatus. bindings[1] becomes
    // menuCloseButton and bindings[2] becomes progressBar2.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        , (android.view.View) bindings[4]
        , (android.widget.ProgressBar) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.menuCloseButton.setTag(null);
    this.progressBar2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new com.weltato.sysabexGollerCepte.generated.callback.OnClickListener(this, 1);
    // The callback is created just before this call, so the first bind attaches a non-null click
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the only one that reattaches the click listener. setModel (bit 0x2) and
        // LiveData changes (bit 0x1) leave it in place.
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
    // Only id 11, the model, is handled. Any other id returns false without changing anything.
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
        mDirtyFlags |= 0x2L;
    }
    // Tells property-change listeners on this binding that property 11, the model, has changed.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelProgressStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Reached only for observer slot 0, the progressStatus LiveData.
   */
  private boolean onChangeModelProgressStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelProgressStatus, int fieldId) {
    // A fieldId of 0 is a LiveData value change. Setting 0x1 and returning true makes the base
    // class schedule a rebind.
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
      // The copy and the reset happen under one lock, so bits set during this pass survive for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int modelProgressStatusViewVISIBLEViewGONE = 0;
    java.lang.Boolean modelProgressStatusGetValue = null;
    com.sysabex.gollercepte.viewmodel.GameViewModel Model = mModel;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelProgressStatus = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxModelProgressStatusGetValue = false;

    if ((dirtyFlags & 0x7L) != 0) {


      if (Model != null) {
        // read Model.progressStatus
        ModelProgressStatus = Model.getProgressStatus();
      }
      // Moves observer slot 0 to the current model's progressStatus, dropping the old one. A null
      // value unregisters it.
      updateLiveDataRegistration(0, ModelProgressStatus);


      if (ModelProgressStatus != null) {
        // read Model.progressStatus.getValue()
        modelProgressStatusGetValue = ModelProgressStatus.getValue();
      }


      // read androidx.databinding.ViewDataBinding.safeUnbox(Model.progressStatus.getValue())
      androidxDatabindingViewDataBindingSafeUnboxModelProgressStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelProgressStatusGetValue);
      if((dirtyFlags & 0x7L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxModelProgressStatusGetValue) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


        // read androidx.databinding.ViewDataBinding.safeUnbox(Model.progressStatus.getValue()) ? View.VISIBLE : View.GONE
        modelProgressStatusViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelProgressStatusGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The listener is set only when the full-invalidation bit is present, which is the first bind
    // and any later invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {

      this.menuCloseButton.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // With true the bar is VISIBLE. With false, a null value, a null LiveData or no model,
      // safeUnbox yields false and the bar is GONE.
      this.progressBar2.setVisibility(modelProgressStatusViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    // mModel is read when the click happens, so a model set after the last bind is already used.
    com.sysabex.gollercepte.viewmodel.GameViewModel Model = mModel;
    // Model != null
    boolean ModelJavaLangObjectNull = false;

    ModelJavaLangObjectNull = (Model) != (null);
    // With no model set, a click does nothing.
    if (ModelJavaLangObjectNull) {

      Model.navigateUp(view);
    }
  }
  // callback impls
  @Nullable
  public final android.view.View.OnClickListener mCallback5;
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Model.progressStatus
      flag 1 (0x2L): Model
      flag 2 (0x4L): null
      flag 3 (0x8L): View.GONE
      flag 4 (0x10L): View.VISIBLE
  flag mapping end*/
}
