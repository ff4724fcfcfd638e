/*
 * Checks that the activity's ad calls, SDK queries and entrance calls reach the shared sdk
 * objects, and that the ad, event, voice and anti-addiction listeners it registered answer Unity.
 * Ad shows always fail here, so the counts of the failure lines logged by the banner and video
 * listeners show which listener each call went through.
 */
package com.misaza.sm;

import static org.junit.Assert.assertEquals;

import com.herosdk.AdSdk;
import com.ultrasdk.UltraSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Ads, SDK queries and entrances. */
public class HeroAdsQueriesTest extends HeroTestBase {

    /**
     * These are the log lines the banner and video listeners write on failure; counting them tells
     * which ad path a call used.
     */
    private static final String BANNER_FAILED = "IAdBannerListener onAdHeroShowFailed";
    private static final String VIDEO_FAILED = "IAdVideoListener onAdHeroShowFailed";

    @Test
    public void adsAnswerUnityThroughTheirListeners() {
        HeroUMainActivity a = start();
        a.ShowBannerAdHero();
        assertEquals(1, count(BANNER_FAILED));
        a.HiddenBannerAdHero();
        assertSent("IronU.onAdHeroCloseed ");
        // The third-party interstitial goes through the banner listener, raising its failure count
        // to 2.
        a.ShowThirdInterstialAd();
        assertEquals(2, count(BANNER_FAILED));
        // Both video calls use the video listener, and the hero video passes its placement id to
        // AdSdk.
        a.ShowThirdVideoAd();
        a.ShowADVideoHero("p9");
        assertEquals(2, count(VIDEO_FAILED));
        assertEquals("p9", AdSdk.getInstance().lastPid);
        // Every failed show also sends the generic failure line: banner, interstitial, third video
        // and hero video make 4.
        assertEquals(4, count("IronU.onAdHeroShowFailed "));

        // Play-complete and banner show-success both map to onAdHeroShowSuccess, hence 2; closing
        // a video adds a second close line after the hide above.
        sdk.adVideoListener.onPlayComplete();
        sdk.adBannerListener.onShowSuccess("");
        sdk.adVideoListener.onClicked();
        sdk.adVideoListener.onClosed();
        assertEquals(2, count("IronU.onAdHeroShowSuccess "));
        assertSent("IronU.onAdHeroClicked ");
        assertEquals(2, count("IronU.onAdHeroCloseed "));
    }

    @Test
    public void interstitialPlaysAVideoOnFourChannels() {
        HeroUMainActivity a = start();
        // Channels 12, 14, 23 and 24 show the interstitial as a video; 0 and 13 check that other
        // channels keep the banner path.
        for (int channel : new int[] {12, 14, 23, 24, 0, 13}) {
            sdk.thirdChannelId = channel;
            // Clearing the logs each round makes the counts cover only this channel's call.
            ShadowLog.clear();
            a.ShowInterstialBannerAdHero();
            boolean video = channel != 0 && channel != 13;
            assertEquals("channel " + channel, video ? 1 : 0, count(VIDEO_FAILED));
            assertEquals("channel " + channel, video ? 0 : 1, count(BANNER_FAILED));
        }
    }

    @Test
    public void queriesAnswerFromTheSdk() {
        HeroUMainActivity a = start();
        // The push id is read back from UltraSdk, where it is stored here under the vivo key.
        UltraSdk.getInstance().setPushRegId("vivo", "reg-1");
        assertEquals("reg-1", a.GetHeroPushRegId());
        sdk.channelMsg = "{\"bd\":2}";
        sdk.channelId = 5;
        sdk.thirdChannelId = 7;
        sdk.channelName = "ch";
        sdk.customParams.put("k", "v");
        assertEquals("{\"bd\":2}", a.GetBDCADjson());
        assertEquals(5, a.getChannelId());
        assertEquals(7, a.getThirdChannelId());
        assertEquals("ch", a.getChannelName());
        assertEquals("v", a.getCustomParams("k"));

        // Boolean answers reach Unity as ints: 1 for true and 0 for false.
        assertEquals(0, a.HeroUisChannelHasExitDialog());
        sdk.channelHasExitDialog = true;
        assertEquals(1, a.HeroUisChannelHasExitDialog());

        // Only api 3 is registered, so both extend calls answer 1 for it and 0 for api 4.
        sdk.extendApis.add(3);
        assertEquals(1, a.callExtendApi(3));
        assertEquals(0, a.callExtendApi(4));
        assertEquals(1, a.callHeroExtendApiForResult(3));
        assertEquals(0, a.callHeroExtendApiForResult(4));

        assertEquals(0, a.GetIsTaptap());
        // GetIsTaptap answers 0 with the default project id and 1 with this one.
        sdk.projectId = "P33171A";
        assertEquals(1, a.GetIsTaptap());
    }

    @Test
    public void entrancesAndSdkEvents() {
        HeroUMainActivity a = start();
        // Shown entrances and red-dot entrances are separate sets, so each query answers 1 only
        // for an entry in its own set.
        sdk.shownEntrances.add("club");
        sdk.redPotEntrances.add("mail");
        assertEquals(1, a.isShowEntrance("club"));
        assertEquals(0, a.isShowEntrance("mail"));
        assertEquals(1, a.isShowRedPot("mail"));
        assertEquals(0, a.isShowRedPot("club"));
        // ShowEntrance passes the name and id to the sdk, which records them joined by a slash.
        a.ShowEntrance("club", "9");
        assertEquals("club/9", sdk.lastEntrance);
        a.ShowOpenUrl("http://forum");
        assertEquals("http://forum", sdk.lastOpenUrl);

        // The event, voice and common listeners each forward to Unity; closeVoice sends 1 or 0 for
        // its flag, and the common listener's code is left out of the message.
        sdk.eventListener.onEntranceChange();
        sdk.eventListener.onReceiveMessage("new mail");
        sdk.gameVoiceListener.closeVoice(true);
        sdk.gameVoiceListener.closeVoice(false);
        sdk.commonListener.onSuccess(1, "adult");
        sdk.commonListener.onFailed(2, "no net");
        assertSent("IronU.onHeroEntranceChange ");
        assertSent("IronU.onHeroShowRedPotChange ");
        assertSent("IronU.onHeroCloseVoiceChange 1");
        assertSent("IronU.onHeroCloseVoiceChange 0");
        assertSent("IronU.onHeroAntiAddicionQuerySuccess adult");
        assertSent("IronU.onHeroAntiAddicionQueryFailed no net");
    }
}
