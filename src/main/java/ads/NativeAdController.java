/*
 * Loads one mediated native ad for a slot and renders it into the container that BaseAd holds.
 * load() reuses a ready ad or asks a lazily built AdPlacement for one, and its callback stores the
 * first ad and calls showAd(false) if the ad is visible. showAd installs the show and click
 * listener, reports onShowStart, then picks a layout from the ad's express flag or image mode:
 * express, template image or video. The two close callbacks and release() destroy the ad and null
 * nativeAd, so the next load() fetches a fresh one. The isLoaded flag keeps more than one request
 * from being in flight at a time.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.ui.ids.CommonIds;
import app.ui.ids.ViewIds;
import app.ui.image.load.request.ImageRequest;

public final class NativeAdController extends BaseAd {
   /**
    * The ad being shown or waiting to be shown; null before the first load, after an empty load
    * result, after a close callback and after release().
    */
   public GMNativeAd nativeAd;
   /**
    * Set only by the video branch of showAd, so release() can fire that view's close callback and
    * destroy it; template and express views are not kept here.
    */
   public NativeAdCloseView adView;
   /**
    * Built on the first load() that needs a request and reused by later ones until release()
    * clears it.
    */
   public AdPlacement loader;
   /**
    * Set after a successful load; in this file it is only written, never read.
    */
   public boolean adLoaded;
   // The listener showAd sets on the ad; an express ad's listener passes its show and click on to it.
   public GMNativeAdListener showListener;

   /**
    * Returns a media URL chosen by image mode: modes 2, 3 and 16 give the image URL, 4 the joined
    * image list, 15 and 5 the video URL, and any other mode, or no ad, gives null.
    */
   public final String getMediaUrl() {
      GMNativeAd ad = this.nativeAd;
      String mediaUrl = null;
      Integer imageMode;
      if (ad != null) {
         imageMode = ad.getAdImageMode();
      } else {
         imageMode = null;
      }

      if (imageMode != null && (imageMode == 2 || imageMode == 16 || imageMode == 3)) {
         GMNativeAd current = this.nativeAd;
         if (current != null) {
            mediaUrl = current.getImageUrl();
         }
      } else if (imageMode == null || imageMode != 4) {
         if (imageMode != null && (imageMode == 15 || imageMode == 5)) {
            GMNativeAd current = this.nativeAd;
            if (current != null) {
               mediaUrl = current.getVideoUrl();
            }
         }
      } else {
         GMNativeAd current = this.nativeAd;
         if (current != null) {
            List<String> imageList = current.getImageList();
            if (imageList != null) {
               // Joins with ", " and no prefix, postfix or limit (-1), so ["a", "b"] becomes "a,
               // b".
               mediaUrl = CollectionsKt.joinToString(imageList, ", ", "", "", -1, "...", null);
            }
         }
      }

      return mediaUrl;
   }

   /**
    * Does nothing without both slotId and activity; a ready ad is shown at once with preload true,
    * otherwise a request starts unless one is already pending.
    */
   @Override
   public void load() {
      String slotId = this.slotId;
      if (slotId != null) {
         Activity activity = this.activity;
         if (activity != null) {
            GMNativeAd current = this.nativeAd;
            if (current != null && current.isReady()) {
               this.showAd(true);
            } else {
               // isLoaded is true while a request is in flight; the success and failure callbacks
               // set it back to false, so a repeat load() in between is ignored.
               if (!this.isLoaded) {
                  this.isLoaded = true;
                  AdCallbacks callbacks = this.callbacks;
                  if (callbacks != null) {
                     callbacks.onLoadStart(this.key, slotId);
                  }

                  // The placement and its callback are built once, then reused; only its settings
                  // and the load call run on every request.
                  AdPlacement placement = this.loader;
                  if (placement == null) {
                     placement = new AdPlacement(activity, new GMNativeAdLoadCallback() {
                        @Override
                        public void onAdLoaded(List<GMNativeAd> adList) {
                           // Only the first ad of the list is kept; getOrNull gives null for an
                           // empty list, which overwrites any earlier ad.
                           NativeAdController.this.nativeAd = CollectionsKt.getOrNull(adList, 0);
                           NativeAdController controller = NativeAdController.this;
                           // A null first ad goes through the failure path with code -1, so
                           // isLoaded is reset and onLoadFailed fires instead of onLoaded.
                           if (controller.nativeAd == null) {
                              this.onAdLoadedFail(new AdError(-1, "native is null"));
                              return;
                           }

                           // Clearing the in-flight flag before the callbacks lets a load() made
                           // from onLoaded start a new request.
                           controller.isLoaded = false;
                           AdCallbacks loadCallbacks = controller.callbacks;
                           if (loadCallbacks != null) {
                              loadCallbacks.onLoaded();
                           }

                           // The ad is drawn only while the controller is visible; otherwise it
                           // waits in nativeAd until load() finds it ready and shows it with
                           // preload true.
                           controller.adLoaded = true;
                           if (controller.visible) {
                              controller.showAd(false);
                           }
                        }

                        @Override
                        public void onAdLoadedFail(AdError error) {
                           // Resets the in-flight flag so a later load() can retry, then reports
                           // the error as given.
                           BaseAd base = NativeAdController.this;
                           base.isLoaded = false;
                           AdCallbacks failCallbacks = base.callbacks;
                           if (failCallbacks != null) {
                              failCallbacks.onLoadFailed(error);
                           }
                        }
                     });
                     this.loader = placement;
                  }

                  // The same values reach loadAd as 1 and 2 below, so these fields and the call
                  // agree.
                  placement.adUnitId = slotId;
                  placement.showAdType = 1;
                  placement.mMediaViewId = 2;
                  if (GMMediationAdSdk.configLoadSuccess()) {
                     placement.loadAd(slotId, 1, 2);
                  } else {
                     // When the SDK configuration has not loaded yet, no request is made here; the
                     // placement's config callback is registered with the SDK instead.
                     GMMediationAdSdk.registerConfigCallback(placement.configCallback);
                  }
               }
            }
         }
      }
   }

   /**
    * preload is passed unchanged to every callback fired for this showing, including the show,
    * click and close events.
    */
   public void showAd(final boolean preload) {
      // Each guard returns before any listener or callback, so a hidden controller, a missing
      // container or an ad that is not ready causes no event.
      if (!this.visible) {
         return;
      }

      if (this.container == null) {
         return;
      }

      GMNativeAd ad = this.nativeAd;
      if (ad == null || !ad.isReady()) {
         return;
      }

      ad = this.nativeAd;
      if (ad != null) {
         // The listener is also kept in showListener so the express branches can hand show and
         // click on to it.
         ad.setNativeAdListener(this.showListener = new GMNativeAdListener() {
            @Override
            public void onAdShow() {
               // Every field is read again at event time from nativeAd, so if a close callback has
               // already nulled the ad, the fields come out null.
               String mediaUrl = NativeAdController.this.getMediaUrl();
               NativeAdController controller = NativeAdController.this;
               AdCallbacks callbacks = controller.callbacks;
               if (callbacks != null) {
                  GMNativeAd current = controller.nativeAd;
                  Integer biddingType = null;
                  GMAdEcpmInfo ecpmInfo;
                  String adnName;
                  if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                     adnName = ecpmInfo.getAdnName();
                  } else {
                     adnName = null;
                  }

                  // The network name from the show eCPM info, or null, is mapped with the fixed
                  // value 7; the adType that follows comes from mapAdType(7) as well.
                  String platformCode = controller.mapPlatformCode(adnName, 7);
                  Integer adType = NativeAdController.this.mapAdType(7);
                  current = NativeAdController.this.nativeAd;
                  String title = current != null ? current.getTitle() : null;
                  current = NativeAdController.this.nativeAd;
                  String description = current != null ? current.getDescription() : null;
                  current = NativeAdController.this.nativeAd;
                  String preEcpm;
                  if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                     preEcpm = ecpmInfo.getPreEcpm();
                  } else {
                     preEcpm = null;
                  }

                  current = NativeAdController.this.nativeAd;
                  String adNetworkRitId;
                  if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                     adNetworkRitId = ecpmInfo.getAdNetworkRitId();
                  } else {
                     adNetworkRitId = null;
                  }

                  current = NativeAdController.this.nativeAd;
                  if (current != null) {
                     ecpmInfo = current.getShowEcpm();
                     if (ecpmInfo != null) {
                        biddingType = ecpmInfo.getReqBiddingType();
                     }
                  }

                  callbacks.onShow(preload, platformCode, adType, title, description, mediaUrl, preEcpm, adNetworkRitId, biddingType);
               }
            }

            @Override
            public void onAdClick() {
               String mediaUrl = NativeAdController.this.getMediaUrl();
               NativeAdController controller = NativeAdController.this;
               AdCallbacks callbacks = controller.callbacks;
               if (callbacks != null) {
                  GMNativeAd current = controller.nativeAd;
                  Integer biddingType = null;
                  GMAdEcpmInfo ecpmInfo;
                  String adnName;
                  if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                     adnName = ecpmInfo.getAdnName();
                  } else {
                     adnName = null;
                  }

                  String platformCode = controller.mapPlatformCode(adnName, 7);
                  current = NativeAdController.this.nativeAd;
                  // Unlike onShow, onClick passes the raw image mode in the third slot instead of
                  // mapAdType(7).
                  Integer imageMode = current != null ? Integer.valueOf(current.getAdImageMode()) : null;
                  current = NativeAdController.this.nativeAd;
                  String title = current != null ? current.getTitle() : null;
                  current = NativeAdController.this.nativeAd;
                  String description = current != null ? current.getDescription() : null;
                  current = NativeAdController.this.nativeAd;
                  String preEcpm;
                  if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                     preEcpm = ecpmInfo.getPreEcpm();
                  } else {
                     preEcpm = null;
                  }

                  current = NativeAdController.this.nativeAd;
                  String adNetworkRitId;
                  if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                     adNetworkRitId = ecpmInfo.getAdNetworkRitId();
                  } else {
                     adNetworkRitId = null;
                  }

                  current = NativeAdController.this.nativeAd;
                  if (current != null) {
                     ecpmInfo = current.getShowEcpm();
                     if (ecpmInfo != null) {
                        biddingType = ecpmInfo.getReqBiddingType();
                     }
                  }

                  callbacks.onClick(preload, platformCode, imageMode, title, description, mediaUrl, preEcpm, adNetworkRitId, biddingType);
               }
            }
         });
      }

      this.getMediaUrl();
      // onShowStart fires before any view is built, so it is reported even when no layout below
      // matches the ad.
      AdCallbacks callbacks = this.callbacks;
      String noImageUrl = null;
      if (callbacks != null) {
         GMNativeAd current = this.nativeAd;
         GMAdEcpmInfo ecpmInfo;
         String adnName;
         if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
            adnName = ecpmInfo.getAdnName();
         } else {
            adnName = null;
         }

         String platformCode = this.mapPlatformCode(adnName, 7);
         Integer adType = this.mapAdType(7);
         current = this.nativeAd;
         if (current != null) {
            current.getTitle();
         }

         current = this.nativeAd;
         if (current != null) {
            current.getDescription();
         }

         current = this.nativeAd;
         String preEcpm;
         if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
            preEcpm = ecpmInfo.getPreEcpm();
         } else {
            preEcpm = null;
         }

         current = this.nativeAd;
         String adNetworkRitId;
         if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
            adNetworkRitId = ecpmInfo.getAdNetworkRitId();
         } else {
            adNetworkRitId = null;
         }

         current = this.nativeAd;
         Integer biddingType;
         if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
            biddingType = ecpmInfo.getReqBiddingType();
         } else {
            biddingType = null;
         }

         // The title and description are not passed here; only the eCPM fields and the mapped
         // codes go to onShowStart.
         callbacks.onShowStart(preload, platformCode, adType, preEcpm, adNetworkRitId, biddingType);
      }

      ad = this.nativeAd;
      // Express ads are added to the container after clearing it, like the template and video
      // branches, and they end showAd here.
      if (ad != null && ad.isExpressAd()) {
         Activity activity = this.activity;
         if (activity != null) {
            ExpressNativeView expressView = new ExpressNativeView(activity, null, 0);
            ViewGroup container = this.container;
            if (container != null) {
               container.removeAllViews();
               container.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            GMNativeAd expressAd = this.nativeAd;
            if (expressAd != null) {
               // The express listener replaces the show listener above on the same ad and hands
               // it the show and click; it is set before render() is called.
               expressAd.setNativeAdListener(new ExpressAdListener(expressAd, expressView, this.showListener));
            }

            if (expressAd != null) {
               expressAd.render();
            }
         }
         return;
      }

      // The image mode decides the layout for ads that are not express: 2, 3 and 16 use the
      // template view, 15 and 5 the video view.
      ad = this.nativeAd;
      Integer imageMode;
      if (ad != null) {
         imageMode = ad.getAdImageMode();
      } else {
         imageMode = null;
      }

      // Fallback text when the ad has no description
      String descriptionText = "\u5e7f\u544a\u6765\u6e90";
      // Template branch: the container is emptied first so only this ad's view remains in it.
      if (imageMode != null && (imageMode == 2 || imageMode == 3 || imageMode == 16)) {
         ViewGroup container = this.container;
         if (container != null) {
            container.removeAllViews();
         }

         Activity activity = this.activity;
         if (activity != null) {
            TemplateNativeView templateView = new TemplateNativeView(activity, null, 0);
            // Closing reports onClose with the same eCPM fields, then destroys the ad and nulls
            // nativeAd, so isReady() turns false and the next load() requests a new ad.
            templateView.setOnAdCloseCallback(new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  NativeAdController controller = NativeAdController.this;
                  AdCallbacks closeCallbacks = controller.callbacks;
                  if (closeCallbacks != null) {
                     GMNativeAd current = controller.nativeAd;
                     GMAdEcpmInfo ecpmInfo;
                     String adnName;
                     if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                        adnName = ecpmInfo.getAdnName();
                     } else {
                        adnName = null;
                     }

                     String platformCode = controller.mapPlatformCode(adnName, 7);
                     Integer adType = NativeAdController.this.mapAdType(7);
                     current = NativeAdController.this.nativeAd;
                     String preEcpm;
                     if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                        preEcpm = ecpmInfo.getPreEcpm();
                     } else {
                        preEcpm = null;
                     }

                     current = NativeAdController.this.nativeAd;
                     String adNetworkRitId;
                     if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                        adNetworkRitId = ecpmInfo.getAdNetworkRitId();
                     } else {
                        adNetworkRitId = null;
                     }

                     current = NativeAdController.this.nativeAd;
                     Integer biddingType;
                     if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                        biddingType = ecpmInfo.getReqBiddingType();
                     } else {
                        biddingType = null;
                     }

                     closeCallbacks.onClose(preload, platformCode, adType, preEcpm, adNetworkRitId, biddingType);
                  }

                  // This runs whether or not callbacks is set, so a close always frees the ad.
                  GMNativeAd current = NativeAdController.this.nativeAd;
                  if (current != null) {
                     current.destroy();
                  }

                  NativeAdController.this.nativeAd = null;
                  return Unit.INSTANCE;
               }
            });
            // The view is added to the container before registerView binds the ad to its child
            // views.
            ViewGroup templateContainer = this.container;
            if (templateContainer != null) {
               templateContainer.addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The binder maps the template layout's view ids for title, logo, main image and
            // description.
            GMNativeAd templateAd = this.nativeAd;
            GMViewBinder binder = new GMViewBinder.Builder(CommonIds.nativeTemplateLayout)
                  .titleId(ViewIds.title).logoLayoutId(ViewIds.logoLayout)
                  .mainImageId(ViewIds.mainImage)
                  .descriptionTextId(ViewIds.description).build();
            // The whole view and each child that exists are clickable; a missing child is skipped
            // instead of adding null.
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(templateView);
            ImageView mainImageView = templateView.mainImageView;
            if (mainImageView != null) {
               clickViews.add(mainImageView);
            }

            TextView titleView = templateView.titleView;
            if (titleView != null) {
               clickViews.add(titleView);
            }

            TextView descriptionView = templateView.descriptionView;
            if (descriptionView != null) {
               clickViews.add(descriptionView);
            }

            RelativeLayout contentLayout = templateView.contentLayout;
            if (contentLayout != null) {
               clickViews.add(contentLayout);
            }

            // No creative views are registered, so the list stays empty.
            ArrayList<View> creativeViews = new ArrayList<>();
            TTNativeAdView nativeAdView = templateView.nativeAdView;
            // Binding is skipped when the view has no native ad view or there is no ad; the texts
            // below are still set.
            if (nativeAdView != null && templateAd != null) {
               templateAd.registerView(activity, nativeAdView, clickViews, creativeViews, binder);
            }

            titleView = templateView.titleView;
            if (titleView != null) {
               titleView.setText(templateAd != null ? templateAd.getTitle() : null);
            }

            // The description falls back to the preset text when the ad or its description is
            // null.
            descriptionView = templateView.descriptionView;
            if (descriptionView != null) {
               if (templateAd != null) {
                  String description = templateAd.getDescription();
                  if (description != null) {
                     descriptionText = description;
                  }
               }

               descriptionView.setText(descriptionText);
            }

            // The main image is not requested once the activity is finishing or destroyed, so no
            // load targets a view that is going away.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               ImageRequest imageRequest = new ImageRequest(templateAd != null ? templateAd.getImageUrl() : noImageUrl);
               imageRequest.target(templateView.mainImageView);
               imageRequest.listener(new ImageLoadCallback());
               imageRequest.start();
            }
         }
      } else if (imageMode == null || imageMode != 4) {
         // Video branch: it builds the layout the same way as the template branch but binds a
         // media view instead of a main image.
         if (imageMode != null && (imageMode == 15 || imageMode == 5)) {
            ViewGroup container = this.container;
            if (container != null) {
               container.removeAllViews();
            }

            Activity activity = this.activity;
            if (activity != null) {
               VideoNativeView videoView = new VideoNativeView(activity, null, 0);
               // Same close steps as the template view: report onClose, destroy the ad and null
               // nativeAd.
               videoView.setOnAdCloseCallback(new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     NativeAdController controller = NativeAdController.this;
                     AdCallbacks closeCallbacks = controller.callbacks;
                     if (closeCallbacks != null) {
                        GMNativeAd current = controller.nativeAd;
                        GMAdEcpmInfo ecpmInfo;
                        String adnName;
                        if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                           adnName = ecpmInfo.getAdnName();
                        } else {
                           adnName = null;
                        }

                        String platformCode = controller.mapPlatformCode(adnName, 7);
                        Integer adType = NativeAdController.this.mapAdType(7);
                        current = NativeAdController.this.nativeAd;
                        String preEcpm;
                        if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                           preEcpm = ecpmInfo.getPreEcpm();
                        } else {
                           preEcpm = null;
                        }

                        current = NativeAdController.this.nativeAd;
                        String adNetworkRitId;
                        if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                           adNetworkRitId = ecpmInfo.getAdNetworkRitId();
                        } else {
                           adNetworkRitId = null;
                        }

                        current = NativeAdController.this.nativeAd;
                        Integer biddingType;
                        if (current != null && (ecpmInfo = current.getShowEcpm()) != null) {
                           biddingType = ecpmInfo.getReqBiddingType();
                        } else {
                           biddingType = null;
                        }

                        closeCallbacks.onClose(preload, platformCode, adType, preEcpm, adNetworkRitId, biddingType);
                     }

                     GMNativeAd current = NativeAdController.this.nativeAd;
                     if (current != null) {
                        current.destroy();
                     }

                     NativeAdController.this.nativeAd = null;
                     return Unit.INSTANCE;
                  }
               });
               // Only the video view is stored, so release() can fire its close callback and
               // destroy it.
               this.adView = videoView;
               ViewGroup videoContainer = this.container;
               if (videoContainer != null) {
                  videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
               }

               GMNativeAd videoAd = this.nativeAd;
               // The view gets the ad itself as well as the bindVideo call below.
               videoView.nativeAd = videoAd;
               GMViewBinder binder = new GMViewBinder.Builder(CommonIds.nativeVideoLayout)
                     .titleId(ViewIds.title).logoLayoutId(ViewIds.logoLayout)
                     .mediaViewIdId(ViewIds.mediaView)
                     .descriptionTextId(ViewIds.description).build();
               // Custom video is switched on before the video is bound and the view is registered.
               if (videoAd != null) {
                  videoAd.setUseCustomVideo(true);
               }

               ArrayList<View> clickViews = new ArrayList<>();
               clickViews.add(videoView);
               TTMediaView mediaView = videoView.mediaView;
               if (mediaView != null) {
                  clickViews.add(mediaView);
               }

               TextView titleView = videoView.titleView;
               if (titleView != null) {
                  clickViews.add(titleView);
               }

               TextView descriptionView = videoView.descriptionView;
               if (descriptionView != null) {
                  clickViews.add(descriptionView);
               }

               RelativeLayout contentLayout = videoView.contentLayout;
               if (contentLayout != null) {
                  clickViews.add(contentLayout);
               }

               ArrayList<View> creativeViews = new ArrayList<>();
               mediaView = videoView.mediaView;
               if (mediaView != null) {
                  String videoUrl;
                  if (videoAd != null) {
                     videoUrl = videoAd.getVideoUrl();
                  } else {
                     videoUrl = null;
                  }

                  // A null video URL becomes an empty string, so bindVideo never gets null.
                  if (videoUrl == null) {
                     videoUrl = "";
                  }

                  // The video is bound before registerView, and only when the view has a media
                  // view.
                  videoView.bindVideo(activity, videoAd, mediaView, videoUrl);
               }

               TTNativeAdView nativeAdView = videoView.nativeAdView;
               if (nativeAdView != null && videoAd != null) {
                  videoAd.registerView(activity, nativeAdView, clickViews, creativeViews, binder);
               }

               titleView = videoView.titleView;
               if (titleView != null) {
                  // noImageUrl is null here, so the title is null when there is no ad.
                  titleView.setText(videoAd != null ? videoAd.getTitle() : noImageUrl);
               }

               descriptionView = videoView.descriptionView;
               if (descriptionView != null) {
                  if (videoAd != null) {
                     String description = videoAd.getDescription();
                     if (description != null) {
                        descriptionText = description;
                     }
                  }

                  descriptionView.setText(descriptionText);
               }
            }
         } else {
            // This branch handles a null mode and any mode other than 2, 3, 4, 5, 15 and 16, but
            // only renders when the ad is express.
            GMNativeAd expressAd = this.nativeAd;
            if (expressAd != null && expressAd.isExpressAd()) {
               Activity activity = this.activity;
               if (activity != null) {
                  ExpressNativeView expressView = new ExpressNativeView(activity, null, 0);
                  ViewGroup container = this.container;
                  if (container != null) {
                     // This path does not clear the container first, so the express view is added
                     // after any views it already holds.
                     container.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                  }

                  GMNativeAd renderAd = this.nativeAd;
                  if (renderAd != null) {
                     // As in the first express path, the wrapping listener is set before render()
                     // is called.
                     renderAd.setNativeAdListener(new ExpressAdListener(renderAd, expressView, this.showListener));
                  }

                  if (renderAd != null) {
                     renderAd.render();
                  }
               }
            }
         }
      }
   }

   /**
    * False when there is no ad, such as after a close or release(); otherwise the SDK ad's own
    * readiness.
    */
   @Override
   public boolean isReady() {
      GMNativeAd ad = this.nativeAd;
      return ad != null ? ad.isReady() : false;
   }

   /**
    * Tears down in order: base state, the video view, the ad, then the placement and its SDK
    * registration.
    */
   @Override
   public void release() {
      // The base release runs first, before any view or ad of this class is freed.
      super.release();
      NativeAdCloseView closeView = this.adView;
      if (closeView != null) {
         // The close callback reports onClose and destroys and nulls the ad before the view itself
         // is destroyed; template and express views are not reached since adView never holds them.
         Function0<Unit> onAdCloseCallback = closeView.getOnAdCloseCallback();
         if (onAdCloseCallback != null) {
            onAdCloseCallback.invoke();
         }
      }

      closeView = this.adView;
      if (closeView != null) {
         closeView.destroy();
      }

      this.adView = null;
      // Frees an ad that no close callback reached, such as one that was never shown or was shown
      // in a template or express view.
      GMNativeAd ad = this.nativeAd;
      if (ad != null) {
         ad.destroy();
      }

      this.nativeAd = null;
      // The placement's unified ad loader is destroyed and the placement is detached from the
      // activity and the load callback.
      AdPlacement placement = this.loader;
      if (placement != null) {
         GMUnifiedNativeAd unifiedNativeAd = placement.unifiedNativeAd;
         if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
         }

         placement.activity = null;
         placement.loadCallback = null;
         // Unregistering matters for a load() that waited on configuration, which registered this
         // callback with the SDK.
         GMMediationAdSdk.unregisterConfigCallback(placement.configCallback);
      }

      // Clearing the placement means the next load() builds a new one bound to the current
      // activity.
      this.loader = null;
   }
}
