/*
 * Parses scene template JSON into static, process-wide tables and flags, and keeps the locally
 * stored copies current. loadLocalConfig reads a cached file under the app's files directory. It
 * copies top-level values that are not JSON objects into globalValues, turns each nodeMaps entry
 * into a SceneModel and each nodeRouteConfig entry into a RouteConfig, and lifts settings from
 * nodes with template ids 2000001, 2000004 and 2000008 into static fields. If that parse throws,
 * loadAssetConfig repeats it against a bundled asset and fetchSceneConfig queues a download.
 * updateTemplates compares server versions with stored ones and fetches only the templates whose
 * version differs. All state is static and shared across callers, and nothing in this class clears
 * it between loads.
 */
package app.scene.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dorsarix.fusion.auth.net.OssHelper;
import com.dorsarix.fusion.auth.net.VerifyModel;
import com.dorsarix.fusion.auth.tools.data.RouteConfig;
import com.dorsarix.fusion.auth.tools.data.SceneModel;
import com.nirvana.tools.core.ExecutorManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.scene.auth.TemplateConfig;
import app.scene.store.LocalJsonStore;
import app.scene.store.VersionStore;
import app.scene.util.Logger;
import fusion.request.HttpClient;

/**
 * Scene config loader — fetches template JSON from OSS
 * and parses it into memory.
 */
public class SceneConfigLoader {

    /**
     * Set by splitList from the effectNode value in the custom data of the node whose template id
     * is 2000004; stays null until such a node is parsed.
     */
    public static  List effectNodes;

    /**
     * Keyed by the node key from nodeMaps; a later load replaces entries with the same key but
     * keeps every other entry.
     */
    public static  HashMap<String, SceneModel> sceneModels = new HashMap<String, SceneModel>(); // 所有的节点
    /**
     * Keyed by the nodeRouteConfig key; like sceneModels, it is only ever added to, so routes from
     * an earlier template survive a later load unless their keys repeat.
     */
    public static  HashMap<String, RouteConfig> routeConfigs = new HashMap<String, RouteConfig>(); // 路由

    /**
     * Holds every top-level value that is not a JSON object, so strings, numbers, booleans and
     * arrays end up here while nodeMaps and nodeRouteConfig do not.
     */
    public static  HashMap<String, Object> globalValues = new HashMap();

    /**
     * The four supplier values below are overwritten only by keys present in the supplierConfig of
     * a 2000001 node; an absent key keeps whatever an earlier load stored.
     */
    public static   String appKey = "";
    public static   String appKey2 = "";
    public static   String schemeCode = "";
    public static   String schemeCode2 = "";
    /**
     * Read with optInt from uiLimitConfig of the 2000004 node, so a missing or non-numeric
     * phoneLimit becomes 0.
     */
    public static  int phoneLimit = 0;
    /**
     * Key of the most recently parsed 2000004 node.
     */
    public static  String limitNodeId = "";

    /**
     * Taken from the enable flag of the 2000004 node; stays true if no such node is parsed.
     */
    public static  boolean effectEnabled = true;


    /**
     * Changed only by a 2000008 node that carries an enable key.
     */
    public static  boolean otherPhoneEnabled = false; // 默认关闭

    /**
     * Allow list checked against String.valueOf(nodeTemplateId); a node whose id string is not in
     * it is forced to disabled whatever its own enable flag says.
     */
    public static final List<String> templateIds = Arrays.asList( // 模板ID数组
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "");



    /**
     * Joins the asset's lines with no separator, so line breaks are dropped; that is harmless for
     * JSON but would merge words across lines in other text. An IOException yields an empty
     * string, which the JSON parser in loadAssetConfig then rejects.
     */
    public static String readAssetText(Context context, String fileName) {
        String res = "";
        try {
            Resources resources = context.getResources();
            InputStream in = resources.getAssets().open(fileName);
            InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader bufAsset = new BufferedReader(inputReader);
            String line;
            while ((line = bufAsset.readLine()) != null) {
                res += line;
            }
        }catch (IOException e){
            e.printStackTrace();
            res = "";
        }

        return res;
    }

    /**
     * 从本地加载模板的配置信息，即请求到的OSS上的缓存文件
     */
    public static void loadLocalConfig(Context context, String templateId) {
        // Reads localJson/<sceneCode>/<templateId> under the files directory; a null scene code
        // becomes the text "null" in this path. An empty or missing file returns early after two
        // events and leaves all static state untouched.
        Logger.log("parseConfig", "" + templateId);
        Logger.log("parseConfig", "" + SdkSession.getInstance().getSceneCode());
        File path = new File(context.getFilesDir().getAbsolutePath() + File.separator + "localJson"
                + File.separator + SdkSession.getInstance().getSceneCode() + File.separator +
                templateId + "");
        Logger.log("parseConfig", "json path:" + context.getFilesDir().getAbsolutePath() + File.separator
                + "localJson" + File.separator + SdkSession.getInstance().getSceneCode() + File.separator +
                templateId + "");
        String content = LocalJsonStore.readJson(path);
        if (TextUtils.isEmpty(content)) {
            com.dorsarix.fusion.auth.error.a_2.createAuthEvent("", "", templateId, "");
            com.dorsarix.fusion.auth.error.a_2.createTemplateFinishEvent("", "", templateId, "");
            return;
        }
        try {
            // First pass copies every top-level value that is not a JSON object into globalValues;
            // the node and route objects are skipped here and parsed below.
            JSONObject object = new JSONObject(content);
            Iterator<String> allKeys = object.keys();
            if (allKeys != null) {
                while (allKeys.hasNext()) {
                    String key = allKeys.next();
                    Object value = object.opt(key);
                    if (!(value instanceof JSONObject)) {
                        globalValues.put(key, value);
                    }
                }
            }
            // getJSONObject throws when nodeMaps is absent, which sends control to the catch block
            // and its asset fallback and download.
            JSONObject nodeMaps = object.getJSONObject("nodeMaps");
            Iterator<String> nodes = nodeMaps.keys();
            if (nodes != null) {
                while (nodes.hasNext()) {
                    String key = nodes.next();
                    JSONObject node = nodeMaps.optJSONObject(key);
                    SceneModel sceneModel = new SceneModel();
                    if (node.has("nodeTemplateId")) {
                        sceneModel.setNodeTemplateId(node.getInt("nodeTemplateId"));
                    }
                    if (node.has("enable")) {
                        sceneModel.setEnable(node.getBoolean("enable"));
                    }
                    // 如果不在数组之内，模板是使用不了的。
                    if (!templateIds.contains(String.valueOf(sceneModel.getNodeTemplateId()))) {
                        sceneModel.setEnable(false);
                    }
                    // The custom data is stored as a JSON string inside the node and parsed a
                    // second time; malformed text throws JSONException and aborts the whole load
                    // into the catch block.
                    if (node.has("")) {
                        String nodeCustom = node.getString("");
                        JSONObject nodeCustomObject = new JSONObject(nodeCustom);
                        if (nodeCustomObject.has("otherButtonNode")) {
                            String otherButtonNode = nodeCustomObject.getString("otherButtonNode");
                            sceneModel.setOtherButtonNode(otherButtonNode);
                        }
                        if (nodeCustomObject.has("autoNumberShow")) {
                            boolean autoNumberShow = nodeCustomObject.getBoolean("autoNumberShow");
                            sceneModel.setAutoNumberShow(autoNumberShow);
                        }
                        if(nodeCustomObject.has("validityCheck")) {
                            boolean validityCheck = nodeCustomObject.getBoolean("validityCheck");
                            sceneModel.setValidityCheck(validityCheck);
                        }
                    }
                    if (node.has("nextNode")) {
                        String nextNode = node.getString("nextNode");
                        sceneModel.setNextNode(nextNode);
                    }
                    if (node.has("verifyCodeLength")) {
                        sceneModel.setVerifyCodeLength(node.getInt("verifyCodeLength"));
                    }
                    if (node.has("verifyCodeValidTime")) {
                        sceneModel.setVerifyCodeValidTime(node.getInt("verifyCodeValidTime"));
                    }
                    if (node.has("validTime")) {
                        sceneModel.setValidTime(node.getInt("validTime"));
                    }
                    if (node.has("timeout")) {
                        sceneModel.setTimeout(node.getInt("timeout"));
                    }

                    if (node.has("supplierReady")) {
                        boolean supplierReady = node.getBoolean("supplierReady");
                        sceneModel.setSupplierReady(supplierReady);
                    }
                    // Only a 2000001 node supplies the supplier keys, and only when supplierConfig
                    // is present.
                    if (sceneModel.getNodeTemplateId() == 2000001 && node.has("supplierConfig")) {
                        JSONObject supplierConfig = node.getJSONObject("supplierConfig");
                        if (supplierConfig != null && supplierConfig.has("appKey") && supplierConfig.optString
                                ("appKey") != null) {
                            appKey = supplierConfig.getString("appKey");
                        }
                        if (supplierConfig != null && supplierConfig.has("schemeCode") && supplierConfig.optString
                                ("schemeCode") != null) {
                            schemeCode = supplierConfig.getString("schemeCode");
                        }

                        if (supplierConfig != null && supplierConfig.has("appKey2") && supplierConfig.optString
                                ("appKey2") != null) {
                            appKey2 = supplierConfig.getString("appKey2");
                        }
                        if (supplierConfig != null && supplierConfig.has("schemeCode2") && supplierConfig.optString
                                ("schemeCode2") != null) {
                            schemeCode2 = supplierConfig.getString("schemeCode2");
                        }
                    }
                    if (sceneModel.getNodeTemplateId() == 2000008 && node.has("enable")) {
                        otherPhoneEnabled = node.getBoolean("enable");
                    }
                    // getBoolean throws if a 2000004 node has no enable key, which aborts the load
                    // like any other JSON error.
                    if (sceneModel.getNodeTemplateId() == 2000004) {
                        effectEnabled = node.getBoolean("enable");
                        if (node.has("")) {
                            String nodeCustom = node.getString("");
                            JSONObject nodeCustomObject = new JSONObject(nodeCustom);
                            if (nodeCustomObject.has("effectNode")) {
                                effectNodes = splitList(nodeCustomObject.getString("effectNode"));
                            }
                        }
                        if(node.has("uiLimitConfig")){
                            JSONObject jsonObject = node.optJSONObject("uiLimitConfig");
                            if(jsonObject != null){
                                phoneLimit = jsonObject.optInt("phoneLimit");
                            }
                        }
                        limitNodeId = key;
                    }
                    // The node key becomes the model's custom id, so
                    // sceneModels.get(key).getCustomId() returns key.
                    sceneModel.setCustomId(key);
                    sceneModels.put(key, sceneModel);
                }
            }
            // Missing nodeRouteConfig throws here, after the nodes above have already been stored,
            // so a failure leaves sceneModels filled from this attempt.
            JSONObject nodeRouteConfig = object.getJSONObject("nodeRouteConfig");
            Iterator<String> routers = nodeRouteConfig.keys();
            if (routers != null) {
                while (routers.hasNext()) {
                    String s = routers.next();
                    JSONObject jsonObject = nodeRouteConfig.optJSONObject(s);
                    RouteConfig routeConfig = new RouteConfig();
                    routeConfig.setNodeid(jsonObject.optString("nodeid"));
                    // optString returns an empty string for a missing key, and splitList("") gives
                    // a one-element list holding an empty string rather than an empty list.
                    routeConfig.setSuccess_targets(splitList(jsonObject.optString("success_targets")));
                    if(jsonObject.has("success_targets_new")){
                        routeConfig.setSuccess_targets_new(splitList(jsonObject.optString("success_targets_new")));
                    }
                    routeConfig.setFailure_targets(splitList(jsonObject.optString("failure_targets")));
                    if(jsonObject.has("failure_targets_new")) {
                        routeConfig.setFailure_targets_new(splitList(jsonObject.optString("failure_targets_new")));
                    }
                    if(jsonObject.has("weights_allocation")){
                        JSONObject weights_allocation = jsonObject.optJSONObject("weights_allocation");
                        if(weights_allocation != null && weights_allocation.length() > 0){
                            // LinkedHashMap keeps the iteration order of the JSON keys; optInt
                            // turns a non-numeric weight into 0, so {"a":60,"b":"x"} becomes a=60,
                            // b=0.
                            LinkedHashMap<String, Integer> weightsMap = new LinkedHashMap<String, Integer>();
                            Iterator<String> keys = weights_allocation.keys();
                            while (keys.hasNext()){
                                String key = keys.next();
                                int value = weights_allocation.optInt(key);
                                weightsMap.put(key, value);
                            }
                            routeConfig.setWeights_allocation(weightsMap);
                        }

                    }
                    routeConfigs.put(s, routeConfig);
                }
            }
        } catch (JSONException e) {
            // Any JSON error lands here, possibly after part of the maps were filled; the bundled
            // asset is then parsed over them and a fresh download is queued with version 1.
            // Integer.parseInt throws NumberFormatException for a non-numeric templateId.
            e.printStackTrace();
            loadAssetConfig(context, templateId);
            fetchSceneConfig(context, Integer.parseInt(templateId), 1);
            Logger.log("parseConfig", "" + e.getLocalizedMessage());
        }
    }

    /**
     * Uses the template id as the asset file name and applies the same node rules as
     * loadLocalConfig. Route entries here take only targets, not weights. An empty or unreadable
     * asset makes new JSONObject throw, and the error is only logged.
     */
    public static void loadAssetConfig(Context context, String templateId) {
        String content = readAssetText(context,  templateId);
        try {
            JSONObject object = new JSONObject(content);
            Iterator<String> allKeys = object.keys();
            if (allKeys != null) {
                while (allKeys.hasNext()) {
                    String key = allKeys.next();
                    Object value = object.opt(key);
                    if (!(value instanceof JSONObject)) {
                        globalValues.put(key, value);
                    }
                }
            }
            // optJSONObject returns null rather than throwing when nodeMaps is absent, unlike
            // getJSONObject in loadLocalConfig.
            JSONObject nodeMaps = object.optJSONObject("nodeMaps");
            Iterator<String> nodes = nodeMaps.keys();
            if (nodes != null) {
                while (nodes.hasNext()) {
                    String key = nodes.next();
                    JSONObject node = nodeMaps.optJSONObject(key);
                    SceneModel sceneModel = new SceneModel();
                    if (node.has("nodeTemplateId")) {
                        sceneModel.setNodeTemplateId(node.getInt("nodeTemplateId"));
                    }
                    if (node.has("enable")) {
                        sceneModel.setEnable(node.getBoolean("enable"));
                    }
                    // 如果不在数组之内，模板是使用不了的。
                    if (!templateIds.contains(String.valueOf(sceneModel.getNodeTemplateId()))) {
                        sceneModel.setEnable(false);
                    }
                    if (node.has("")) {
                        String nodeCustom = node.getString("");
                        JSONObject nodeCustomObject = new JSONObject(nodeCustom);
                        if (nodeCustomObject.has("otherButtonNode")) {
                            String otherButtonNode = nodeCustomObject.getString("otherButtonNode");
                            sceneModel.setOtherButtonNode(otherButtonNode);
                        }
                        if (nodeCustomObject.has("autoNumberShow")) {
                            boolean autoNumberShow = nodeCustomObject.getBoolean("autoNumberShow");
                            sceneModel.setAutoNumberShow(autoNumberShow);
                        }
                        if(nodeCustomObject.has("validityCheck")) {
                            boolean validityCheck = nodeCustomObject.getBoolean("validityCheck");
                            sceneModel.setValidityCheck(validityCheck);
                        }
                    }
                    if (node.has("nextNode")) {
                        String nextNode = node.getString("nextNode");
                        sceneModel.setNextNode(nextNode);
                    }
                    if (node.has("verifyCodeLength")) {
                        sceneModel.setVerifyCodeLength(node.getInt("verifyCodeLength"));
                    }
                    if (node.has("verifyCodeValidTime")) {
                        sceneModel.setVerifyCodeValidTime(node.getInt("verifyCodeValidTime"));
                    }
                    if (node.has("validTime")) {
                        sceneModel.setValidTime(node.getInt("validTime"));
                    }
                    if (node.has("timeout")) {
                        sceneModel.setTimeout(node.getInt("timeout"));
                    }

                    if (node.has("supplierReady")) {
                        boolean supplierReady = node.getBoolean("supplierReady");
                        sceneModel.setSupplierReady(supplierReady);
                    }
                    if (sceneModel.getNodeTemplateId() == 2000001 && node.has("supplierConfig")) {
                        JSONObject supplierConfig = node.getJSONObject("supplierConfig");
                        if (supplierConfig != null && supplierConfig.has("appKey") && supplierConfig.optString
                                ("appKey") != null) {
                            appKey = supplierConfig.getString("appKey");
                        }
                        if (supplierConfig != null && supplierConfig.has("schemeCode") && supplierConfig.optString
                                ("schemeCode") != null) {
                            schemeCode = supplierConfig.getString("schemeCode");
                        }

                        if (supplierConfig != null && supplierConfig.has("appKey2") && supplierConfig.optString
                                ("appKey2") != null) {
                            appKey2 = supplierConfig.getString("appKey2");
                        }
                        if (supplierConfig != null && supplierConfig.has("schemeCode2") && supplierConfig.optString
                                ("schemeCode2") != null) {
                            schemeCode2 = supplierConfig.getString("schemeCode2");
                        }
                    }
                    if (sceneModel.getNodeTemplateId() == 2000008 && node.has("enable")) {
                        otherPhoneEnabled = node.getBoolean("enable");
                    }
                    if (sceneModel.getNodeTemplateId() == 2000004) {
                        effectEnabled = node.getBoolean("enable");
                        if (node.has("")) {
                            String nodeCustom = node.getString("");
                            JSONObject nodeCustomObject = new JSONObject(nodeCustom);
                            if (nodeCustomObject.has("effectNode")) {
                                effectNodes = splitList(nodeCustomObject.getString("effectNode"));
                            }
                        }
                        if(node.has("uiLimitConfig")){
                            JSONObject jsonObject = node.optJSONObject("uiLimitConfig");
                            if(jsonObject != null){
                                phoneLimit = jsonObject.optInt("phoneLimit");
                            }
                        }
                        limitNodeId = key;
                    }
                    sceneModel.setCustomId(key);
                    sceneModels.put(key, sceneModel);
                }
            }
            JSONObject nodeRouteConfig = object.optJSONObject("nodeRouteConfig");
            Iterator<String> routers = nodeRouteConfig.keys();
            if (routers != null) {
                while (routers.hasNext()) {
                    String s = routers.next();
                    JSONObject jsonObject = nodeRouteConfig.optJSONObject(s);
                    RouteConfig routeConfig = new RouteConfig();
                    routeConfig.setNodeid(jsonObject.optString("nodeid"));
                    routeConfig.setSuccess_targets(splitList(jsonObject.optString("success_targets")));
                    routeConfig.setFailure_targets(splitList(jsonObject.optString("failure_targets")));
                    if(jsonObject.has("success_targets_new")){
                        routeConfig.setSuccess_targets_new(splitList(jsonObject.optString("success_targets_new")));
                    }
                    if(jsonObject.has("failure_targets_new")) {
                        routeConfig.setFailure_targets_new(splitList(jsonObject.optString("failure_targets_new")));
                    }
                    routeConfigs.put(s, routeConfig);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("parseConfig", "" + e.getLocalizedMessage());
        }

    }

    /**
     * Strips every double quote, then every square bracket, then splits on commas. For example
     * ["a","b"] becomes [a,b], then a,b, giving [a, b]. Spaces are kept, so "a, b" yields " b".
     * The list comes from Arrays.asList, so add and remove throw UnsupportedOperationException.
     */
    public static List<String> splitList(String str) {
        str = str.replaceAll("\\\"", "");
        str = str.replaceAll("[\\[\\]]", "");
        List<String> effectNode = Arrays.asList(str.split(","));
        return effectNode;
    }

    // 根据templateID拉取OSS上的模板JSON
    public static void fetchSceneConfig(final Context context, final int templateId, final int version) {
        // Runs on the shared executor, so the caller returns before the download ends and before
        // the file is saved.
        ExecutorManager.getInstance().scheduleFuture(new Runnable() {
            @Override
            public void run() {
                Logger.log("templated内容", "" + templateId);
                Map<String, String> ossParams = OssHelper.createOssParams(templateId);
                String urlpath = String.format("", "fusion-sdk-scene-config", SdkSession.getInstance()
                        .getSceneCode(), templateId);
                Logger.log("urlpath", urlpath);
                // Both timeouts are 5 seconds.
                String response = HttpClient.callHttpsApi(urlpath, ossParams, 5 * 1000, 5 * 1000);
                Logger.log("", response);
                // A body containing an XML header is discarded without saving, so only non-XML
                // responses reach storage.
                if(response.contains("<?xml")){
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    // Only a download for the template currently held by TemplateConfig records
                    // its version as the last version and saves with the flag set to true; any
                    // other template is saved with false.
                    if (!String.valueOf(templateId).equals(TemplateConfig.getInstance().getTemplatedId())) {
                        LocalJsonStore.saveJson(context, response, SdkSession.getInstance()
                                .getSceneCode(), templateId, version,false);
                    }else {
                        TemplateConfig.getInstance().setLastVersion(version);
                        LocalJsonStore.saveJson(context, response, SdkSession.getInstance()
                                .getSceneCode(), templateId, version, true);
                    }

                }
            }
        });

    }

    // 填充本地模板
    public static void updateTemplates(Context context, List<VerifyModel> verifyModelList) {
        // A null or empty list does nothing.
        if (verifyModelList != null && verifyModelList.size() > 0) {
            for (VerifyModel verifyModel : verifyModelList) {
                int sceneTemplateId = verifyModel.getSceneTemplateId();
                if(sceneTemplateId == 100006){ // not downloaded
                    continue;
                }
                int lastedVersion = verifyModel.getLastedVersion();
                // The stored version is keyed by scene code and template id joined with no
                // separator, for example "S1" and 2000001 give "S12000001".
                int oldVersion = VersionStore.getVersion(context, SdkSession.getInstance().getSceneCode() + "" + sceneTemplateId);
                // Any difference triggers a download, a lower server version as well as a higher
                // one; equal versions are skipped.
                if (lastedVersion != oldVersion) {
                    fetchSceneConfig(context, sceneTemplateId, lastedVersion);
                }
            }
        }
    }
}
