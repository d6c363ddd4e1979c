/*
 * Robolectric tests of the offer wall's public entry point. An instance that was never initialised
 * refuses to open, and init spreads its arguments over AccountInfo and the stored preferences.
 * Once initialised, the wall starts IW_MainActivity from the host. A second test reads a
 * preference that nothing has saved.
 */
package cn.m4399.offerwall;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.m4399.offerwall.api.FtnnOfferWall;
import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.util.PreferenceUtils;
import cn.m4399.offerwall.view.IW_MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends OfferWallTestBase {

    @Test
    public void initKeepsTheConfigAndShowOfferWallOpensTheWall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh FtnnOfferWall, not the singleton the base class initialised, is expected to
        // throw when asked to open.
        assertThrows(RuntimeException.class, () -> new FtnnOfferWall().showOfferWall(host));

        FtnnOfferWall wall = FtnnOfferWall.getInstance();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("udid", "d1");
        // This init replaces the u1 setup made by the base class, so every value checked below
        // comes from this call.
        wall.init(host, "u2", "19", "key", extra);
        assertEquals("1.0.0.12", wall.getVersion());
        AccountInfo account = AccountInfo.getInstance();
        assertEquals("u2", account.getUid());
        assertEquals("19", account.getPlatformId());
        // The extra map comes back from getAppKey as JSON, here holding its single udid entry.
        assertEquals("{\"udid\":\"d1\"}", account.getAppKey());
        assertEquals("u2", PreferenceUtils.getString2(host, "UID"));
        assertEquals("key", PreferenceUtils.getString2(host, "SECRETE_CODE"));
        // AccountInfo is a shared singleton, so a uid set on the wall also shows on the account
        // object fetched earlier.
        wall.setUid("u3");
        assertEquals("u3", account.getUid());

        wall.showOfferWall(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(IW_MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anUnsavedPreferenceGivesItsDefault() {
        // Nothing writes MAC_ID to the OFFER_WALL file, so the fourth argument is returned.
        assertEquals("MAC_ERR", PreferenceUtils.getStringFromFile(app, "OFFER_WALL", "MAC_ID", "MAC_ERR"));
    }
}
