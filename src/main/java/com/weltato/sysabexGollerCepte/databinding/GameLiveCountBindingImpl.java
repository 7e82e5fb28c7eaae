/*
 * Concrete binding for game_live_count that maps the layout's views into the base class fields. No
 * view expression reads the model, so setting it only stores the reference, and a binding pass
 * does nothing beyond clearing the pending flags.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public class GameLiveCountBindingImpl extends GameLiveCountBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is the
    // root, so the four slots requested below are the root plus these three.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.questionScreenCloseButton2, 1);
    sViewsWithIds.put(R.id.ball_1, 2);
    sViewsWithIds.put(R.id.live_tv, 3);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public GameLiveCountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
  }
  public GameLiveCountBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, not by index: slot 2 becomes
    // ball1, slot 3 becomes liveTv and slot 1 becomes the close button.
    super(bindingComponent, roots[0], 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(roots);
    // Ends construction with a pass pending, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the field's initial all-ones value with only the 0x2 full-invalidate bit;
        // executeBindings later resets it to 0.
        mDirtyFlags = 0x2L;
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
    // Stores the model without raising a dirty flag or requesting a rebind, since no view here
    // depends on it.
    this.mModel = Model;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
