package com.ralveza.jalbevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralveza.jalbevo.R;

/**
 * Binding for R.layout.activity_new_main (the main screen): the tab host (@android:id/tabhost),
 * whose tab pages are shown in R.id.tab_content. The layout has no variables, so there is nothing
 * to bind.
 */
public class ActivityNewMainBinding extends ViewDataBinding {
  @NonNull
  public final TabHost tabhost;

  protected ActivityNewMainBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      @NonNull TabHost tabhost) {
    super(_bindingComponent, _root, 0);
    this.tabhost = tabhost;
    setRootTag(_root);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.activity_new_main, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View view) {
    // The view must be the root of an activity_new_main layout.
    TabHost tabhost = view.findViewById(android.R.id.tabhost);
    if (tabhost == null) {
      throw new NullPointerException("Missing required view with ID: android:id/tabhost");
    }
    return new ActivityNewMainBinding(null, view, tabhost);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
