/*
 * Inflates or binds a loading dialog layout and holds its LinearLayout root together with a
 * progress bar and two text views. The one-argument inflate passes a null parent. The
 * three-argument one inflates and can attach the result. Both hand the root to bind, which looks
 * the three children up in a fixed order. It builds the object only when all three are found;
 * otherwise it throws, naming the first absent id.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

/**
 * A view binding class for the layout file res/layout/dialog_loading.xml.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tvCountdown;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull TextView loadingText, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that attaching happens through addView. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, loadingBar, loadingText,
          tvCountdown);
    }
    // Example: if loading_bar and loading_text exist but tv_countdown does not, id still holds
    // R.id.tv_countdown. The message then ends with that id's full resource name, of the form
    // package:id/tv_countdown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
