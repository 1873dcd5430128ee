/*
 * Tests the consent steps the activity runs when it starts. Each test seeds the purpose-consents
 * preference, builds the app through AppDriver, and checks the stored answer,
 * BlockNumbersActivity.gdprConsentStatus, UserInfo.gdprConsent and whether the ads SDK was
 * initialized. setUp resets UserInfo.gdprConsent because it is static and would otherwise carry
 * over between tests; tearDown stops the driver's game thread.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.ConsentCallback;
import ads.ConsentManager;
import app.dispatch.CallbackDispatcher;

import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import consent.FormError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    static final String KEY = "IABTCF_PurposeConsents";
    private AppDriver app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        UserInfo.gdprConsent = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        // app stays null if a test fails before it builds the driver, so stop is called only on a
        // driver that exists.
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void withoutAnAnswerTheFormIsShownThenTheAdsStart() {
        app = new AppDriver();
        // the stand-in form answers "consent not given"
        assertEquals("0", prefs.getString(KEY, null));
        assertNotNull(MobileAds.getInitializationStatus());
        assertEquals(1, BlockNumbersActivity.gdprConsentStatus);
        assertEquals(Boolean.FALSE, UserInfo.gdprConsent);
    }

    @Test
    public void aStoredAnswerSkipsTheFormAndSetsTheFlag() {
        // commit writes the value synchronously, so it is in place before the activity reads it
        // during setup.
        prefs.edit().putString(KEY, "1011").commit();
        app = new AppDriver();
        assertEquals("1011", prefs.getString(KEY, null));
        // A stored "1011" gives status 3 and sets the flag to true.
        assertEquals(3, BlockNumbersActivity.gdprConsentStatus);
        assertEquals(Boolean.TRUE, UserInfo.gdprConsent);
    }

    @Test
    public void anEmptyAnswerIsUnknownAndLeavesTheFlagUnset() {
        prefs.edit().putString(KEY, "").commit();
        app = new AppDriver();
        // An empty string counts as unknown: status 0, no flag, and the manager also reports 0.
        assertEquals(0, BlockNumbersActivity.gdprConsentStatus);
        assertNull(UserInfo.gdprConsent);
        assertEquals(0, BlockNumbersApp.googleMobileAdsConsentManager.getConsentStatus());
    }

    @Test
    public void aFailedUpdateEndsInTheSameCompletion() {
        app = new AppDriver();
        // Selector 7 wraps a selector-6 dispatcher bound to the activity; its failure handler is
        // called directly here.
        CallbackDispatcher failure = new CallbackDispatcher(new CallbackDispatcher(app.activity, 6), 7);
        InitializationStatus before = MobileAds.getInitializationStatus();
        prefs.edit().remove(KEY).commit();
        failure.onConsentInfoUpdateFailure(new FormError(2, "offline"));
        // With no stored answer the failure path leaves the SDK status object unchanged, so no
        // initialization happened.
        assertSame("no answer: no ads", before, MobileAds.getInitializationStatus());
        prefs.edit().putString(KEY, "1").commit();
        failure.onConsentInfoUpdateFailure(new FormError(2, "offline"));
        // Once an answer is stored, the same failure leads to initialization, which shows as a new
        // status object.
        assertNotSame(before, MobileAds.getInitializationStatus());
    }

    @Test
    public void privacyOptionsAreRequiredOnceAnsweredAndTheirFormReturns() {
        app = new AppDriver();
        ConsentManager manager = BlockNumbersApp.googleMobileAdsConsentManager;
        // Privacy options are required while an answer is stored and stop being required once it
        // is removed.
        assertTrue(manager.isPrivacyOptionsRequired());
        prefs.edit().remove(KEY).commit();
        assertFalse(manager.isPrivacyOptionsRequired());

        boolean[] dismissed = {false};
        // dismissed becomes true only for a null error, and it is already true when
        // showPrivacyOptionsForm returns.
        manager.showPrivacyOptionsForm(app.activity, new ConsentCallback(error -> dismissed[0] = error == null));
        assertTrue(dismissed[0]);
    }
}
