/*
 * Connects the game's channel layer (ChannelAgent) to the channel SDK. The game's login, logout,
 * payment and role-report requests become SDK calls, and results go back up through the
 * trigger*Event methods. A price table arrives through reserveCallback as JSON and fills
 * dollarMap. pay later reads that map to turn a whole-number amount into a product suffix, so the
 * table must have been delivered before pay can start any purchase. onCreate, onActivityResult,
 * onResume and onDestroy also pass lifecycle events to the SDK, and SDK calls are posted to the
 * current Activity's UI thread.
 */
package com.rensarix.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.talrevex.game.ListenerApiCallback.InitSDKApiListener;
import com.talrevex.game.ListenerApiCallback.UserLoginApiCallback;
import com.talrevex.game.SdkUtils.OutputWithLog;
import com.talrevex.game.TalreVexGameSdk;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent{
  
    /**
     * Product suffix found by the most recent pay call; it is written only in pay and is null when
     * that amount had no entry in dollarMap.
     */
    private String dollar;
    private boolean isLogin=false;

    private static Boolean is_debug=false;
    private JSONObject loginData=null;

    /**
     * Price table filled by reserveCallback: each key is a whole amount as a decimal string and
     * each value is a product suffix; entries accumulate across messages, and a repeated key
     * overwrites the older suffix.
     */
    private HashMap<String,String>dollarMap=new HashMap<>();

    private void logs(String str){
        Log.i("sdk",str);
    }

    /**
     * Reports success to the layer above at once; the SDK itself is set up in onCreate, not here.
     */
    @Override
    public void initialize() {
        //接入渠道SDK的初始化操作后调用triggerInitializedEvent方法来通知调用上层
        triggerInitializedEvent(true);
    }

    /**
     * Starts SDK login on the UI thread; param is not read, and the result arrives later through
     * the callback rather than as a return value.
     */
    @Override
    public void login(String param) {
        //调用SDK登录
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                TalreVexGameSdk.getInstance().login(ActivityManager.getActivity(), new UserLoginApiCallback() {
                    //登录成功回调
                    @Override
                    public void Success(String UserID) {
                        try {
                            // Hands the user ID up as a JSON string with the single key userid.
                            JSONObject jo = new JSONObject();
                            jo.put("userid", UserID);
                            triggerLoginEvent(jo.toString());
                            Log.i("============",jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //登录失败回调
                    @Override
                    public void Fail() {

                    }
                });


            }
        });
    }

    /**
     * Makes no SDK call; it only posts the logout notification to the UI thread so the upper layer
     * hears it there.
     */
    @Override
    public void logout(String param) {
        //调用SDK注销
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知上层到SDK已经注销
                triggerLogoutEvent();
            }
        });
    }

    @Override
    public void reserveCallback(String param) {
        super.reserveCallback(param);
        //接收上层回调
        Log.i("========",param);
        // Only messages whose y_type is dollar_json change state; the data field is read as a
        // string and parsed a second time. For example, data {"6":"a","30":"b"} adds 6→a and 30→b
        // to dollarMap. A message missing y_type or data throws JSONException, which is caught and
        // leaves the map unchanged.
        try {
            JSONObject jsn=new JSONObject(param);
            if(jsn.getString("y_type").equals("dollar_json")){
                String datastr=jsn.getString("data");
                JSONObject prices=new JSONObject(datastr);
                Iterator<String> it=prices.keys();
                while(it.hasNext()){
                    String key=it.next();
                    String getdollar=prices.getString(key);
                    dollarMap.put(key,getdollar);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(String param, String orderInfo, final String productID, double Amount) {
        int wholeAmount=0;
        // Every field below must be present and CreateTime, Ratio and Diamond must be ints, or the
        // exception is caught at the end and the purchase is dropped without notice; of these,
        // only RoleID and ZoneID reach the SDK.
        try {
            Log.i("productID","productID====================="+productID);
            JSONObject jsn=new JSONObject(param);
            final String ProductDesc = jsn.getString("ProductDesc");        //商品描述
            final String ZoneID = jsn.getString("ZoneID");      //游戏区信息
            final String RoleLevel = jsn.getString("RoleLevel");        //游戏角色等级信息
            final String RoleName = jsn.getString("RoleName");      //游戏角色名称
            final String ZoneName = jsn.getString("ZoneName");      //游戏区名称
            final String ProductName = jsn.getString("ProductName");        //商品名称
            final String GuildName = jsn.getString("GuildName");        //工会名称
            final String RoleID = jsn.getString("RoleID");      //角色ID
            int CreateTime = jsn.getInt("CreateTime");
            String VIP = jsn.getString("VIP");      //VIP等级
            String UserID = jsn.getString("UserID");        //用户唯一标识
            int Ratio = jsn.getInt("Ratio"); //倍率
            int Diamond = jsn.getInt("Diamond"); //钻石
            // The cast truncates toward zero, so an Amount of 6.99 looks up key "6" in dollarMap.
            wholeAmount=(int)Amount;
            Log.i("=========pay",wholeAmount+"");
            //按金额查找商品后缀
            if(dollarMap!=null){
                dollar=dollarMap.get(String.valueOf(wholeAmount));
            }
            if(dollar==null){
                return;
            }
                // The product ID is the fixed prefix plus the suffix looked up for this amount. If
                // the map has no entry for the amount, no purchase is started.
                final String productid="com.galtatra.xmqy."+dollar;
                Log.i("=======", productid+"======"+dollar);
                // The SDK receives the productid built from the suffix, not the productID
                // parameter, which is only logged; orderInfo fills two argument positions.
                ActivityManager.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TalreVexGameSdk.getInstance().googlePay(ActivityManager.getActivity(), RoleID, ZoneID, productid,orderInfo, orderInfo);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExit() {
        //调用方法通知上层游戏要退出了
        triggerExitEvent();
    }

    /**
     * Role creation, role login and level-up all forward to submitExtraData, with the codes 1, 2
     * and 3.
     */
    @Override
    public void reportCreateRole(String userInfo) {
        //角色创建
        submitExtraData(1,userInfo);
    }

    @Override
    public void reportLoginRole(String userInfo) {
        //游戏登入
        submitExtraData(2,userInfo);
    }

    @Override
    public void reportLevelUp(final String userInfo) {
        //游戏升级
        submitExtraData(3,userInfo);
    }

    /**
     * type 1:角色创建 2:角色登入 3:角色升级
     */
    private void submitExtraData(final int type, final String userInfo){

        // All listed fields must be present and Diamond must be an int, or the exception skips
        // saveRoleInfo; only RoleID and ZoneID are passed on, and the type code appears only in
        // the log line below.
        try {
            JSONObject jsn=new JSONObject(userInfo);
            final String RoleID = jsn.getString("RoleID");
            String RoleLevel = jsn.getString("RoleLevel");
            String RoleName = jsn.getString("RoleName");
            final String ZoneID = jsn.getString("ZoneID");
            String ZoneName = jsn.getString("ZoneName");
            String VIP = jsn.getString("VIP");
            String CreateTime = jsn.getString("CreateTime"); //角色创建时间
            String GuildName = jsn.getString("GuildName");
            String UserID = jsn.getString("UserID");
            int Diamond = jsn.getInt("Diamond");
            String RoleCapability = jsn.getString("roleCapability");
            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TalreVexGameSdk.getInstance().saveRoleInfo(RoleID, ZoneID);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, because it sits outside the try.
        logs("type : "+type+" userInfo : "+userInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //SDK一般在Activity的onCreate方法中初始化
        super.onCreate(savedInstanceState);
        // Both init callbacks are empty, so initialize() reports success independently of how
        // initSDK ends.
        TalreVexGameSdk.initSDK(ActivityManager.getActivity(), new InitSDKApiListener() {
            @Override
            public void Success() {
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the SDK after the base class has handled them.
        TalreVexGameSdk.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Overrides from here on only delegate to the base class, except onResume, onStop and
     * onDestroy.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        OutputWithLog.k("onResume");
        // Resume is forwarded to the SDK, while onStop below only writes a log entry.
        TalreVexGameSdk.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        OutputWithLog.k("onStop");
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SDK teardown runs after the base class's onDestroy.
        TalreVexGameSdk.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
