package com.dranenex.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.AppAutoeq;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.ReturnTable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import stubserver.ApiServer;

/**
 * The web services the app calls, answered by the stand-in server on this machine: AutoEQ
 * headphone profiles are found by name and load with their bands, a CDK redeem is refused (so no
 * licence comes back), and a crash log is delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServicesTest {
    @Before
    public void startServer() throws Exception {
        ApiServer.start(443);
    }

    @Test
    public void autoEqSearchFindsProfilesAndLoadsTheirBands() {
        SPStaticUtils.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", 1);
        params.put("orderByColumn", "name");
        params.put("isAsc", "asc");
        params.put("pageSize", 50);
        params.put("name", "studio");
        ReturnTable table = GsonUtils.fromJson(
                HttpUtil.doGetByToken("https://api.example/prod-api/app/autoeq/list", params), ReturnTable.class);
        assertEquals(1, table.getRows().size());
        AppAutoeq row = GsonUtils.fromJson(GsonUtils.toJson(table.getRows().get(0)), AppAutoeq.class);
        assertTrue(row.getName().contains("studio"));

        ReturnPo profile = GsonUtils.fromJson(
                HttpUtil.doGetByToken("https://api.example/prod-api/app/autoeq/" + row.getId()), ReturnPo.class);
        assertEquals(200, profile.getCode());
        AppAutoeq full = GsonUtils.fromJson(GsonUtils.toJson(profile.getData()), AppAutoeq.class);
        assertEquals(3, full.getPeqs().size());
        assertEquals(105.0F, full.getPeqs().get(0).getFreq(), 0F);
        assertEquals(5.5F, full.getPeqs().get(0).getGain(), 0F);
    }

    @Test
    public void cdkRedeemIsRefused() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", "SOME-CDK");
        params.put("code", "0123456789ABCDEF01");
        String answer = HttpUtil.postByToken("https://www.media-app.example/prod-api/code/convertcode",
                GsonUtils.toJson(params));
        JSONObject json = new JSONObject(answer);
        assertNotEquals(200, json.optInt("code"));
        assertNull(json.optJSONObject("data"));
    }

    @Test
    public void crashLogIsDelivered() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        ApiServer.logDir = dir;
        HashMap<String, Object> body = new HashMap<>();
        body.put("content", "java.lang.IllegalStateException: boom");
        body.put("androidSdk", 35);
        HttpUtil.post("https://api.feedback.example/prod-api/app/log", GsonUtils.toJson(body));
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));
    }
}
