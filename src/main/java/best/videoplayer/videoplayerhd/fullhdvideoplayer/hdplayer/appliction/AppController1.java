/*
 * Serves as the application object: it keeps a static reference to itself and starts AppSetup when
 * the process is created. Two static helpers load Facebook Audience Network ads into a caller's
 * FrameLayout. loadNativeAd fills a layout from the ad's fields once the ad loads, while
 * loadBannerAd picks a banner size from a type code. Both fetch the placement id through
 * SecureEnvironment.getString and ignore load errors, so on failure the native container is left
 * as it was and the banner container is left empty.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.appliction;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSetup;

public class AppController1 extends Application {
    public static boolean adsLoaded;
    public static int adRequestCount;

    private String pendingMessage = null;

    /**
     * Set in onCreate, which runs before any activity, so getInstance returns null only before
     * that point.
     */
    private static AppController1 instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before AppSetup starts, so the instance is already reachable during setup.
        instance = this;

        AppSetup.with(this)
                .setDebug(false)
                .setDisplay(AppSetup.Display.Notification)
                .setAutoStart(true)
                .setCancelable(true)
                .start();
    }

    public static synchronized AppController1 getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }



    /**
     * Also works with a null frameLayout: the ad layout is still filled and registered, but it is
     * never added to the screen.
     */
    public static void loadNativeAd(final Context context, final FrameLayout frameLayout) {
        final NativeAd nativeAd = new NativeAd(context, SecureEnvironment.getString("fb_native"));
        // The listener is attached before loadAd below so the loaded callback is not missed;
        // nativeAd is final so the callback can pass the same instance on to inflateAd.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            private void inflateAd(NativeAd nativeAd) {
                // Inflating with the container as parent but without attaching gives the layout
                // the container's layout params; the container's previous views are removed so
                // that only one ad shows.
                LinearLayout nativeAdLayout = (LinearLayout)
                        LayoutInflater.from(context).inflate(R.layout.fb_ad_unit_big, frameLayout, false);
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(nativeAdLayout);
                }

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                // Index 0 puts the AdChoices icon first in its container.
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        nativeAdLayout,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * adtype 2 gives a 90-high banner, 3 gives a 250-high rectangle, and any other value, such as
     * 0 or 1, gives the 50-high banner.
     */
    public static void loadBannerAd(final Context context, final FrameLayout frameLayout, int adtype) {
        final AdView bannerView;
        if (adtype == 2) {
            bannerView = new AdView(context, SecureEnvironment.getString("fb_banner"), AdSize.BANNER_HEIGHT_90);
        } else if (adtype == 3) {
            bannerView = new AdView(context, SecureEnvironment.getString("fb_banner"), AdSize.RECTANGLE_HEIGHT_250);
        } else {
            bannerView = new AdView(context, SecureEnvironment.getString("fb_banner"), AdSize.BANNER_HEIGHT_50);
        }

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner joins the container only once it has loaded, replacing whatever is
                // there.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(bannerView);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        bannerView.loadAd();
        // Clears the container right after the request, so it stays empty until onAdLoaded runs,
        // and for good if loading fails.
        if (frameLayout != null)
            frameLayout.removeAllViews();
    }
}
