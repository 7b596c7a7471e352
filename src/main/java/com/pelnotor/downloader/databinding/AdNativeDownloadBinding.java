/*
 * Holds references into a native ad layout whose root is a Google Mobile Ads NativeAdView:
 * advertiser, app icon, body, call-to-action button, headline, media, price, stars and store. Both
 * inflate overloads end in bind, which finds these nine views by id in a fixed order, stops at the
 * first missing one and throws with its resource name. The root is exposed twice, through getRoot
 * and the adView field, and both refer to the same object.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdNativeDownloadBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiserDownload;

  @NonNull
  public final ImageView adAppIconDownload;

  @NonNull
  public final TextView adBodyDownload;

  /**
   * A Button, so bind needs ad_call_to_action_download to be a Button or a subclass of it.
   */
  @NonNull
  public final Button adCallToActionDownload;

  @NonNull
  public final TextView adHeadlineDownload;

  /**
   * The ads library's MediaView; a plain view under this id fails bind's assignment with
   * ClassCastException.
   */
  @NonNull
  public final MediaView adMediaDownload;

  @NonNull
  public final TextView adPriceDownload;

  @NonNull
  public final RatingBar adStarsDownload;

  @NonNull
  public final TextView adStoreDownload;

  /**
   * The same object as rootView, taken from the root instead of found by id, so it can never be
   * the view reported as missing.
   */
  @NonNull
  public final NativeAdView adView;

  /**
   * Many parameters are TextViews, so argument order in bind must match this list exactly; a swap
   * would still compile but bind the wrong views.
   */
  private AdNativeDownloadBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiserDownload, @NonNull ImageView adAppIconDownload,
      @NonNull TextView adBodyDownload, @NonNull Button adCallToActionDownload,
      @NonNull TextView adHeadlineDownload, @NonNull MediaView adMediaDownload,
      @NonNull TextView adPriceDownload, @NonNull RatingBar adStarsDownload,
      @NonNull TextView adStoreDownload, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adAdvertiserDownload = adAdvertiserDownload;
    this.adAppIconDownload = adAppIconDownload;
    this.adBodyDownload = adBodyDownload;
    this.adCallToActionDownload = adCallToActionDownload;
    this.adHeadlineDownload = adHeadlineDownload;
    this.adMediaDownload = adMediaDownload;
    this.adPriceDownload = adPriceDownload;
    this.adStarsDownload = adStarsDownload;
    this.adStoreDownload = adStoreDownload;
    this.adView = adView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding to it is done once, below.
    View root = inflater.inflate(R.layout.ad_native_download, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException, since addView is
      // called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the nine lookups, so a break leaves it naming the first view that
    // was not found.
    missingId: {
      id = R.id.ad_advertiser_download;
      // findChildViewById searches below rootView, not rootView itself; a view of the wrong class
      // fails the assignment with ClassCastException instead of returning null.
      TextView adAdvertiserDownload = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiserDownload == null) {
        break missingId;
      }

      id = R.id.ad_app_icon_download;
      ImageView adAppIconDownload = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconDownload == null) {
        break missingId;
      }

      id = R.id.ad_body_download;
      TextView adBodyDownload = ViewBindings.findChildViewById(rootView, id);
      if (adBodyDownload == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_download;
      Button adCallToActionDownload = ViewBindings.findChildViewById(rootView, id);
      if (adCallToActionDownload == null) {
        break missingId;
      }

      id = R.id.ad_headline_download;
      TextView adHeadlineDownload = ViewBindings.findChildViewById(rootView, id);
      if (adHeadlineDownload == null) {
        break missingId;
      }

      id = R.id.ad_media_download;
      MediaView adMediaDownload = ViewBindings.findChildViewById(rootView, id);
      if (adMediaDownload == null) {
        break missingId;
      }

      id = R.id.ad_price_download;
      TextView adPriceDownload = ViewBindings.findChildViewById(rootView, id);
      if (adPriceDownload == null) {
        break missingId;
      }

      id = R.id.ad_stars_download;
      // A RatingBar, so the stars view must be a RatingBar or subclass for bind to succeed.
      RatingBar adStarsDownload = ViewBindings.findChildViewById(rootView, id);
      if (adStarsDownload == null) {
        break missingId;
      }

      id = R.id.ad_store_download;
      TextView adStoreDownload = ViewBindings.findChildViewById(rootView, id);
      if (adStoreDownload == null) {
        break missingId;
      }

      // Cast only after all nine lookups pass, so a missing child is reported before a root of the
      // wrong type is noticed.
      NativeAdView adView = (NativeAdView) rootView;

      // rootView is cast again and passed with adView, so both constructor arguments hold the same
      // reference.
      return new AdNativeDownloadBinding((NativeAdView) rootView, adAdvertiserDownload,
          adAppIconDownload, adBodyDownload, adCallToActionDownload, adHeadlineDownload,
          adMediaDownload, adPriceDownload, adStarsDownload, adStoreDownload, adView);
    }
    // Worked case: if ad_headline_download is found but ad_media_download is not, id equals
    // R.id.ad_media_download at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
