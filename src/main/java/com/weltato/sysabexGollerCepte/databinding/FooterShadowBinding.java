/*
 * Abstract data-binding class for the footer_shadow layout that exposes its ImageView as
 * imageView3. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that is already inflated. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(), so all paths end in the two component-taking
 * methods.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;

public abstract class FooterShadowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView3;

  /**
   * _localFieldCount is the number of observed fields passed to ViewDataBinding, and the subclass
   * passes 0.
   */
  public FooterShadowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
  }

  @NonNull
  public static FooterShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FooterShadowBinding>inflateInternal(inflater, R.layout.footer_shadow, root, attachToRoot, component);
  }

  @NonNull
  public static FooterShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view is attached nowhere, so the caller must
    // add it.
    return ViewDataBinding.<FooterShadowBinding>inflateInternal(inflater, R.layout.footer_shadow, null, false, component);
  }

  public static FooterShadowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FooterShadowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, which is why the cast is needed; the view
    // must come from footer_shadow.
    return (FooterShadowBinding)bind(component, view, R.layout.footer_shadow);
  }
}
