/*
 * Holds the SDK's configuration as one shared instance and gives the rest of the SDK helpers for
 * signed server calls, device identity and package signatures. uInitialize must run first with an
 * Activity context. It stores that context statically, reads the game id, Facebook app id, client
 * secret and optional base URLs from the manifest meta-data, then builds every endpoint URL from
 * the base. The request helpers build a parameter map, sign it with Md5ToolWithUtil using the
 * client secret, and post it through NetworkRequestTools. They read JSON replies whose "Status"
 * field equals "1" on success. The device id and SDK user id are kept in the "login"
 * SharedPreferences file.
 */
package com.talrevex.game.SdkUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.talrevex.game.ListenerApiCallback.OnInitApiListener;
import com.talrevex.game.ListenerApiCallback.OnUpdateCallListener;
import com.talrevex.game.UserUIActivity.LoadingActivty;
import com.talrevex.game.UserUIActivity.UpdateCheckDialog;
import com.talrevex.game.TalreVexGamePay;
import com.talrevex.usdklib.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily built singleton; the static instance and the static context are shared by every caller in
 * the process.
 */
public class TalreVexUtil {
    private static TalreVexUtil instance;
    /**
     * Overwritten by each uInitialize call, even when the instance already exists. Resource,
     * preference and key-hash helpers read it, so it must be set before they run.
     */
    public static Context mycontext;
    /**
     * Opened on the "login" file only by the context constructor; the methods below reopen that
     * file locally instead of using this field.
     */
    private static SharedPreferences preferences;
    public String FBAPP_ID;
    public String GUESTLOG;
    public String LOGINURL;
    public String UGAMURL;
    public String SAVE_ROLE_INFO;
    public String CLIENT_SECRET;
    public String EVENT_NAME_COMPLETED_LOGIN;
    public String FACEBOOK_GRAPH_URL;
    public String FACEBOOK_BINDING_VERIFY;
    public String GAME_ID;
    public String GET_UPGRADEWINDOS;
    public String GOOGLE_ORDER;
    public String GOOGLE_PAY;
    public OnInitApiListener onInitListener;
    /**
     * Loading dialog shown while a Google order request is pending; the response callback closes
     * it before parsing.
     */
    public Dialog payDialog;


    /**
     * Sets only the default base URLs and the login event name; the game id, secrets and every
     * endpoint URL stay null.
     */
    private TalreVexUtil() {
        this.UGAMURL = "https://sdk-api.example/";
        this.FACEBOOK_GRAPH_URL = "https://graph.facebook.com/";
        this.EVENT_NAME_COMPLETED_LOGIN = "fb_mobile_complete_login";

    }

    private TalreVexUtil(Context context) {
        this.UGAMURL = "https://sdk-api.example/";
        this.FACEBOOK_GRAPH_URL = "https://graph.facebook.com/";
        this.EVENT_NAME_COMPLETED_LOGIN = "fb_mobile_complete_login";
        // With a null context, only the defaults above are set and every endpoint URL stays null.
        if (context == null) {
            return;
        }
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        OutputWithLog.d("UgameUtil init＝＝＝＝＝＝＝＝＝＝＝");
        this.GAME_ID = getDataPackageInfo(context, "UGAME_ID");
        this.FBAPP_ID = getDataPackageInfo(context, "FACEBOOK_APP_ID");
        this.CLIENT_SECRET = getDataPackageInfo(context, "UGAME_CLIENT_SECRET");
        // The meta-data base URL replaces the default only when present. Endpoints are made by
        // plain concatenation, so the value must end with a slash: a base ending in "/" gives base
        // + "sdkgameapi.php?a=checkGameVersion".
        if (getDataPackageInfo(context, "UGAME_URL") != null) {
            this.UGAMURL = getDataPackageInfo(context, "UGAME_URL");
        }
        if (getDataPackageInfo(context, "FACEBOOK_GRAPH_URL") != null) {
            this.FACEBOOK_GRAPH_URL = getDataPackageInfo(context, "FACEBOOK_GRAPH_URL");
        }
        OutputWithLog.k("gameUtil,gameUrl=" + this.UGAMURL);
        OutputWithLog.k("gameUtil,gameId=" + this.GAME_ID);
        OutputWithLog.k("gameUtil,facebookID=" + this.FBAPP_ID);
        // only report whether the key is present, never its value
        OutputWithLog.k("gameUtil,clientKey=" + (this.CLIENT_SECRET == null ? "null" : "***"));
        ToastInAppTools checkInfo=new ToastInAppTools();
        // Checked in this order; the first missing key shows a toast and returns, leaving every
        // endpoint URL null. The cast means the context must be an Activity.
        if (this.GAME_ID == null) {
            checkInfo.toast((Activity)context,"游戏ID不能为空");
            return;
        } else if (this.FBAPP_ID == null) {
            checkInfo.toast((Activity)context,"Facebook ID 不能为空");
            return;
        } else if (this.CLIENT_SECRET == null) {
            checkInfo.toast((Activity)context,"客户端的key不能为空");
            return;
        }
        // Every endpoint uses the same script and differs only in the "a" query value.
        this.LOGINURL = this.UGAMURL + "sdkgameapi.php?a=LoginWithUserName";
        this.GUESTLOG = this.UGAMURL + "sdkgameapi.php?a=LoginWithGuest";
        this.FACEBOOK_BINDING_VERIFY = this.UGAMURL + "sdkgameapi.php?a=LoginWithFacebookLoginCallback";
        this.GOOGLE_PAY = this.UGAMURL + "sdkgameapi.php?a=googlePayCallback";
        this.GOOGLE_ORDER = this.UGAMURL + "sdkgameapi.php?a=googlePayOrder";
        this.SAVE_ROLE_INFO = this.UGAMURL + "sdkgameapi.php?a=saveRoleInfo";
        this.GET_UPGRADEWINDOS = this.UGAMURL + "sdkgameapi.php?a=checkGameVersion";
    }

    /**
     * Uses double-checked locking, so the meta-data is read only on the first call; later calls
     * just swap the stored context and return the existing instance.
     */
    public static TalreVexUtil uInitialize(Context context) {
        mycontext = context;
        if (instance == null) {
            synchronized (TalreVexUtil.class) {
                if (instance == null) {
                    instance = new TalreVexUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to uInitialize with the last stored context. If none was ever stored, that
     * context is null and the instance is built with default URLs only.
     */
    public static TalreVexUtil getInstance() {
        if (instance == null) {
            synchronized (TalreVexUtil.class) {
                if (instance == null) {
                    uInitialize(mycontext);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the system ANDROID_ID for this device, which may be null or empty; getGameDeviceId
     * handles that case.
     */
    public String getAndroidId(Activity context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        OutputWithLog.d("android_id=======" + androidId);
        return androidId;
    }

    /**
     * Drops the singleton so the next uInitialize or getInstance rebuilds it and rereads the
     * meta-data; the stored context is kept.
     */
    public void clean() {
        instance = null;
    }

    /**
     * The context must be an Activity and the listener non-null. The pay object is created and
     * handed to the listener at once, inside this call.
     */
    public void initParam(Context context, OnInitApiListener listener) {
        this.onInitListener = listener;
        TalreVexGamePay mGamePay=new TalreVexGamePay((Activity) context);
        this.onInitListener.initGooglePay(mGamePay);
    }


    /**
     * 检查游戏版本
     */
    public  void getCheckVersionInfo(Activity mContext, OnUpdateCallListener onUpdateListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameId", GAME_ID);
        params.put("version", getGameVersionName(mContext));
        params.put("packname",mContext.getPackageName());
        params.put("deviceId", getGameDeviceId(mContext));
        // The signature is computed over the four entries above, before paramSign itself is added,
        // so the server must verify without that key.
        params.put("paramSign", Md5ToolWithUtil.getSignByString(params, CLIENT_SECRET));
        NetworkRequestTools.post(GET_UPGRADEWINDOS, params, new NetworkRequestCallBack() {
            @Override
            public void onResponse(String response, int id) {
                OutputWithLog.d("update res" + response);
                // Success is called before parsing on every response, and also in onError, so the
                // caller goes on in all cases. A dialog appears in addition only for the codes
                // handled below.
                onUpdateListener.Success();
                try {
                    JSONObject json = new JSONObject(response);
                    String state = json.getString("Status");
                    // With Status "1", Code "100" shows updateInfoTips and "101" shows CancelTips;
                    // any other code shows nothing. A missing key throws JSONException, which is
                    // reported as a toast.
                    if (state.equals("1")) {
                        String  stateCode = json.getString("Code");
                        String  updateTxt = json.getString("message");
                        String  btnOK= json.getString("btnOk");
                        String  btnCancel = json.getString("cancelBtn");
                        String  packname = json.getString("packname");
                        UpdateCheckDialog updateCheckDialog=new UpdateCheckDialog(mContext);
                          if (stateCode.equals("100")) {
                              updateCheckDialog.updateInfoTips(updateTxt,btnOK,btnCancel,packname);
                          } else if (stateCode.equals("101")) {

                              updateCheckDialog.CancelTips(updateTxt,btnOK,btnCancel,packname);
                          }

                    }
                } catch (JSONException e) {
                    new ToastInAppTools().toast(mContext,"json error"+e.getMessage());
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onUpdateListener.Success();
            }
        });
    }


    /**
     * 获取String 资源文件
     */
    public String getStringResource(int resId) {
        // Resolves through the static context, so uInitialize must have run.
        return mycontext.getResources().getString(resId);
    }

    /**
     * 获取游戏版本号
     */
    public static  String getGameVersionName(Context mContext) {
        // Returns the installed versionName, or "" when the package lookup fails.
        PackageManager pm = mContext.getPackageManager();
        PackageInfo mInfo = null;
        try {
            mInfo = pm.getPackageInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            return mInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 获取应用签名keyhash
     */
    public void logPackageKeyHashes(Context mContext) {

        // 获取PackageInfo对象
        try {
            // Logs a Base64 SHA-1 digest ("SHA" names SHA-1 in MessageDigest) of each signing
            // certificate; both exceptions are swallowed without logging.
            PackageManager pm = mContext.getPackageManager();
            PackageInfo mInfo = pm.getPackageInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            //对应每个签名，获取相应的散列
            for (Signature signature : mInfo.signatures){
                //初始化MessageDigest
                MessageDigest md = MessageDigest.getInstance("SHA");

                //更新摘要
                md.update(signature.toByteArray());

                //获取String类型的哈希值
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                OutputWithLog.d("KeyHash:"+hashKey);
        }

    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }

    }

    /**
     * 获取包中信息
     */
    public static String getDataPackageInfo(Context context, String metaDataName) {
        // Returns null when the key is absent, when the value is not a String (Bundle.getString
        // gives null for numeric meta-data), or when metaData itself is null, since the exception
        // is caught.
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(metaDataName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取设备Id
     */
    public String getGameDeviceId(Activity mContext) {
        // Uses the static context's preferences, not the argument. The order is stored value, then
        // ANDROID_ID, then a random UUID. commit writes synchronously, so every later call returns
        // the same id.
        SharedPreferences preferences = mycontext.getSharedPreferences("login", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("DeviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(mContext);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            preferences.edit().putString("DeviceId", deviceId).commit();
        }
        return deviceId;
    }

    /**
     * aes加密
     */
    public String aesEncode(String encodeStr) {
        // Returns "" on any failure, so callers cannot tell a failed encode from an empty result.
        try {
            return new AESEncodeUtils().encode(encodeStr);
        } catch (Exception e) {
              e.printStackTrace();
        }
        return "";
    }


    /**
     * aes解密
     */
    public String aesDecode(String encodeStr) {
        // Same contract as aesEncode: any exception is printed and "" is returned.
        try {
            return new AESEncodeUtils().decode(encodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 上传玩家角色信息
     */
    public void uploadGameRoleInfo(String serverId, String roleInfo) {
        // userId comes from preferences and is "" if saveGameSdkUserId never ran; the roleInfo
        // argument is sent under the "roleId" key.
        Map<String, String> params = new HashMap<>();
        params.put("gameId", GAME_ID);
        params.put("userId", getSdkUserByGame());
        params.put("roleId", roleInfo);
        params.put("serverId", serverId);
        params.put("paramSign", Md5ToolWithUtil.getSignByString(params, CLIENT_SECRET));
        // The reply is only logged and parsed; a Status of "1" triggers no further action, and
        // errors are ignored.
        NetworkRequestTools.post(getInstance().SAVE_ROLE_INFO, params, new NetworkRequestCallBack() {
            @Override
            public void onResponse(String response, int id) {
                OutputWithLog.k("saveRoleInfo result=====" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String state = json.getString("Status");
                    if ("1".equals(state)) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * 获取第一个签名的keyhash
     */
    public String getKeyHash(Context mContext)  {
        // Hashes only the first signing certificate. It returns "" when there is none or the
        // lookup fails. Base64.DEFAULT ends the string with a newline, and that newline is part of
        // the value sent as packKeyHash.
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo mInfo = pm.getPackageInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            //取第一个签名的散列
            if(mInfo.signatures.length>0){
                    Signature signature=mInfo.signatures[0];
                //初始化MessageDigest
                MessageDigest md = MessageDigest.getInstance("SHA");

                //更新摘要
                md.update(signature.toByteArray());

                //获取String类型的哈希值
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                OutputWithLog.d("KeyHash:"+hashKey);
                return hashKey;

            }
            return "";
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

            return "";
        }

    }


    /**
     * 获取加载中的names
     */
    public String getLoadingName(){
        // Reads the loading text through the static context's resources.
        return getInstance().getStringResource(R.string.loading_tips);
    }
    /**
     * 下单支付 google
     */
    public  void payOrderWithGoogle(TalreVexGamePay mGamePay, Activity mContext, final  String userId,final String role_id,
                                           final String server_id, final String cp_orderid, final String c_text,
                                           final String products) {
        // Every order field is signed with the client secret together with the app version and
        // game id.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("roleId", role_id);
        params.put("serverId", server_id);
        params.put("cpOrderId", cp_orderid);
        params.put("cText", c_text);
        params.put("sku", products);
        params.put("version", getGameVersionName(mContext));
        params.put("gameId", getInstance().GAME_ID);
        payDialog= LoadingDialogUtil.showLoadingTips(mContext,getLoadingName());
        // Signed over the eight entries above; packKeyHash is added afterwards and so is not
        // covered by paramSign.
        params.put("paramSign", Md5ToolWithUtil.getSignByString(params, CLIENT_SECRET));
        params.put("packKeyHash", getKeyHash(mycontext));
        NetworkRequestTools.post(getInstance().GOOGLE_ORDER, params, new NetworkRequestCallBack() {

            @Override
            public void onResponse(String response, int id) {
                LoadingDialogUtil.closeDialog(payDialog);
                OutputWithLog.d("下单支付结果======" + response);
                try {
                    JSONObject orderJson = new JSONObject(response);
                    String state = orderJson.getString("Status");
                    // Routing for Status "1": Code "100" and any unlisted code start Google Play
                    // billing with the server's sdkSku. "400" opens the AES-decoded url in an
                    // external viewer. "500" passes the url undecoded to LoadingActivty as the
                    // "url" extra. Any other Status shows the server's "msg".
                    if ("1".equals(state)) {
                        String sdkSku = orderJson.getString("sdkSku");
                        String stateCode = orderJson.getString("Code");
                        if(stateCode.equals("100")){
                            OutputWithLog.d("發起google支付1" + cp_orderid);
                            mGamePay.googlePlay(mContext, cp_orderid, sdkSku);
                        }else  if(stateCode.equals("400")){
                            String url=orderJson.getString("url");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(aesDecode(url)));
                            mContext.startActivity(intent);
                        }else if(stateCode.equals("500")){
                            String url=orderJson.getString("url");
                                Intent intent = new Intent(mContext, LoadingActivty.class);
                                intent.putExtra("url",url);
                                mContext.startActivity(intent);
                        } else {
                            OutputWithLog.d("發起google支付2" + cp_orderid);
                            mGamePay.googlePlay(mContext, cp_orderid, sdkSku);
                        }
                    }else {
                        String  msg=orderJson.getString("msg");
                        new ToastInAppTools().toast(mContext, msg);
                    }
                } catch (JSONException e) {
                    new ToastInAppTools().toast(mContext, e.getMessage());
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logs; the dialog is not closed here and the caller gets no callback.
                OutputWithLog.d("网络错误");
            }
        });
    }
    /**
     * 获取SDK USER
     */
    public String getSdkUserByGame() {
        // Returns "" when no user id has been saved yet.
        SharedPreferences refer = mycontext.getSharedPreferences("login", Activity.MODE_PRIVATE);
        return refer.getString("userId", "");
    }

    /**
     * 保存游戏的 Sdkuser
     */
    public void saveGameSdkUserId(String gameUserId) {
        // commit writes synchronously, so getSdkUserByGame and uploadGameRoleInfo see the new id
        // right after this returns.
        SharedPreferences refer = mycontext.getSharedPreferences("login", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = refer.edit();
        editor.putString("userId", gameUserId);
        editor.commit();
    }
}
