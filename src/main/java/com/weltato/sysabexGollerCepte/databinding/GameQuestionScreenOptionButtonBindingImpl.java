/*
 * Binds one answer option view by writing the text of the current Answer into answerTv. The Answer
 * arrives through setVariable or setAnswer, and both, like invalidateAll, set bits in mDirtyFlags
 * under the object's lock and then request a rebind. executeBindings takes and clears those bits
 * before it reads mAnswer, so a change made during a pass waits for the next pass. No observable
 * field is registered, so the text changes only after a new setAnswer call or invalidateAll.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public class GameQuestionScreenOptionButtonBindingImpl extends GameQuestionScreenOptionButtonBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions take slots 2 to 4. Slots 0 and 1 are
        // containerGame and answerTv, whose tags the constructor clears, which is why mapBindings
        // is asked for 5 slots.
        sViewsWithIds.put(R.id.questionScreenOptiontv, 2);
        sViewsWithIds.put(R.id.questionScreenOptionImageViewAnswer, 3);
        sViewsWithIds.put(R.id.choose_iv, 4);
    }

    public GameQuestionScreenOptionButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public GameQuestionScreenOptionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed here. Each cast must match the view type found
        // at its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.answerTv.setTag(null);
        this.containerGame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. Bit 0x2 alone is
                // enough, because executeBindings tests mask 0x3.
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
        // Variable id 2 is the only one accepted, and it is the same id setAnswer passes to
        // notifyPropertyChanged. Any other id returns false.
        if (2 == variableId) {
            setAnswer((com.sysabex.gaming.library.api.model.ws.response.Answer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnswer(@Nullable com.sysabex.gaming.library.api.model.ws.response.Answer Answer) {
        this.mAnswer = Answer;
        synchronized(this) {
            // The field is written before the lock is taken, and only the flag is set under the
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sysabex.gaming.library.api.model.ws.response.Answer answer = mAnswer;
        java.lang.String answerText = null;

        // Mask 0x3 matches both a new answer (0x1) and a full invalidation (0x2). A null answer
        // leaves answerText null, and that null is passed to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {



                if (answer != null) {
                    // read answer.text
                    answerText = answer.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerTv, answerText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): answer
        flag 1 (0x2L): null
    flag mapping end*/
}
