/*
 * Declares the view references and the bindable VideoItem for the item_match_vertical layout, and
 * offers static factories that inflate or bind it. The plain inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * inflateInternal, or the base bind, with R.layout.item_match_vertical and the given component.
 */
package com.weltato.sysabexGollerCepte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem;

public abstract class ItemMatchVerticalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ply;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView teamName2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ImageView viewCount;

  /**
   * Current match variable, returned as-is by getMatch; it is null until something assigns it.
   */
  @Bindable
  public VideoItem mMatch;

  public ItemMatchVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView ply, TextView teamName, TextView teamName2,
      TextView textView10, ImageView viewCount) {
    // The views are stored exactly as passed, so a subclass must hand them over in this parameter
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.ply = ply;
    this.teamName = teamName;
    this.teamName2 = teamName2;
    this.textView10 = textView10;
    this.viewCount = viewCount;
  }

  public abstract void setMatch(@Nullable VideoItem match);

  @Nullable
  public VideoItem getMatch() {
    return mMatch;
  }

  @NonNull
  public static ItemMatchVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_match_vertical; the cast in the overload below assumes the base
   * bind returns a binding of this type.
   */
  public static ItemMatchVerticalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMatchVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMatchVerticalBinding>inflateInternal(inflater, R.layout.item_match_vertical, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMatchVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMatchVerticalBinding>inflateInternal(inflater, R.layout.item_match_vertical, null, false, component);
  }

  @Deprecated
  public static ItemMatchVerticalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMatchVerticalBinding)bind(component, view, R.layout.item_match_vertical);
  }
}
