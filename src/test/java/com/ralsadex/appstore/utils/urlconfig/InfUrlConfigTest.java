package com.ralsadex.appstore.utils.urlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.appstore.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfUrlConfigTest {

    @Test
    public void withoutSevenConfigTheFormalExternalServerIsChosen() {
        InfUrlConfig.initUrlAddrConfig();
        assertTrue(InfUrlConfig.INF_URLS instanceof OuternetFormalUrl);
        assertEquals("http://game.api.gamestore.example/", Const.SERVER_IP_ADDRESS);
        assertEquals("https://game.api.gamestore.example/", Const.HTTPS_SERVER_IP_ADDRESS);
    }
}
