/*
 * Singleton entry point the game calls to set up and use the SDK. initSDK stores the activity and
 * init listener in static fields and builds the single instance. Building the instance initializes
 * TalreVexUtil and creates the Facebook callback manager. It also requests parameters, which hand
 * back the TalreVexGamePay, and runs a version check whose outcome goes to the init listener.
 * login, googlePay and saveRoleInfo delegate to a dialog or TalreVexUtil. onDestroy tears down
 * payment and clears the instance so a new one is built next time.
 */
package com.talrevex.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.talrevex.game.ListenerApiCallback.InitSDKApiListener;
import com.talrevex.game.ListenerApiCallback.OnInitApiListener;
import com.talrevex.game.ListenerApiCallback.OnUpdateCallListener;
import com.talrevex.game.ListenerApiCallback.UserLoginApiCallback;
import com.talrevex.game.ListenerApiCallback.UserLoginListener;
import com.talrevex.game.SdkUtils.OutputWithLog;
import com.talrevex.game.SdkUtils.ToastInAppTools;
import com.talrevex.game.SdkUtils.TalreVexUtil;
import com.talrevex.game.UserUIActivity.LoginUIDialog;

public class TalreVexGameSdk {

    private static TalreVexGameSdk instance;
    /**
     * Kept static so getInstance can rebuild the instance with the last activity and listener
     * after onDestroy has cleared it.
     */
    public static Activity mContext;
    private SharedPreferences preferences;
    public static CallbackManager callbackManager;
    public static InitSDKApiListener MinitGameListener;

    public boolean isChoolse = false;
    public TalreVexGamePay mGamePay;



    /**
     * Both statics are overwritten on every call, but only the first call, or the first after
     * onDestroy, constructs an instance.
     */
    public static TalreVexGameSdk initSDK(Activity activity, InitSDKApiListener initApiListener) {

        mContext = activity;
        MinitGameListener = initApiListener;
        if (instance == null) {
            synchronized (TalreVexGameSdk.class) {
                if (instance == null) {
                    instance = new TalreVexGameSdk(mContext);
                    OutputWithLog.d("sdk_version 2024-07-24 ");
                }
            }
        }
        return instance;

    }

    public TalreVexGameSdk(Context context) {
        super();
        // initData casts the context to Activity for the version check, so the context must be an
        // Activity.
        initData(context);
    }

    public void initData(Context context) {
        TalreVexUtil.uInitialize(context);
        initFacebookApi(context);

        TalreVexUtil.getInstance().logPackageKeyHashes(context);

        TalreVexUtil.getInstance().initParam(context , new OnInitApiListener() {

            @Override
            public void initGooglePay(TalreVexGamePay gamePay) {
                // mGamePay stays null until TalreVexUtil calls back here; googlePay and
                // googleInApp depend on it.
                mGamePay = gamePay;
            }
        });

        TalreVexUtil.getInstance().getCheckVersionInfo((Activity) context,new OnUpdateCallListener(){
            @Override
            public void Success() {
                // The static listener is read when the version check completes. A later initSDK
                // call made before then changes which listener receives the result.
                MinitGameListener.Success();
            }

            @Override
            public void fail() {
                MinitGameListener.fail();
            }
        });


        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);

    }



    /**
     * 双重检查锁实现单例
     *
     * @return
     */
    public static TalreVexGameSdk getInstance()
    {
        if (instance == null)
        {
            synchronized (TalreVexGameSdk.class)
            {
                if (instance == null)
                {
                    // Rebuilds through initSDK with whatever activity and listener were last
                    // stored.
                    initSDK(mContext ,MinitGameListener);
                }
            }
        }
        return instance;
    }


    public void initFacebookApi (Context context)
    {

        OutputWithLog.w("初始化facebook前" + context);
        OutputWithLog.w("初始化facebook后");
        // A new callback manager is created with each instance. The host activity must forward its
        // results through onActivityResult so Facebook login completes.
        callbackManager = CallbackManager.Factory.create();
        OutputWithLog.w("init facebook 内容" + callbackManager);
    }

    /**
     * 把结果转交给facebook的回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        OutputWithLog.d("facebook login callback");
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 登录：在主线程显示登录对话框
     * @param activity  上下文
     * @param loginCallback
     */
    public void login(final Activity activity, final UserLoginApiCallback loginCallback){
        // The dialog is a UI object and must be built on the main thread, so construction is
        // posted there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new LoginUIDialog(activity, new UserLoginListener() {

                    @Override
                    public void Success(String sdkUserId) {
                        OutputWithLog.d("sdk登录的用户ID="+sdkUserId);
                        loginCallback.Success(sdkUserId);
                    }

                    @Override
                    public void Fail(String sdkUserId) {

                    }
                });
            }


        });
    }

    /**
     * google支付
     * @param activity
     */

    public void googlePay(Activity activity, String roleId, String serverId, String productId, String cText, String cpOrderId){
        if(null == mGamePay){
            // The toast does not stop the call: execution continues and passes mGamePay, even if
            // null, to payOrderWithGoogle.
            new ToastInAppTools().toast(activity,"支付初始化失敗");

        }
        String userId = TalreVexUtil.getInstance().getSdkUserByGame();
        TalreVexUtil.getInstance().payOrderWithGoogle(mGamePay,activity,userId,roleId,serverId,cpOrderId,cText,productId);
    }

    public void googleInApp(Activity activity, String orderId, String sku){
        // Calls mGamePay directly, so it requires initGooglePay to have run first.
        mGamePay.googlePlay(activity, orderId, sku);
    }

    
    /**
     * 上传游戏角色信息
     */
    public void saveRoleInfo(String roleID,String zoneID){
        TalreVexUtil.getInstance().uploadGameRoleInfo(zoneID, roleID);
        // isChoolse is set once the upload call returns, whatever the upload's outcome.
        isChoolse = true;
    }

    public void onDestroy(){
        OutputWithLog.k("iiu===onStop");
        onStop();
        OutputWithLog.k("iiu====onDestroy");

        if(mGamePay != null)
            mGamePay.onDestroy();

        // Clearing the instance before cleaning TalreVexUtil means the next initSDK or getInstance
        // builds a fresh instance and reinitializes the utility.
        instance = null;
        TalreVexUtil.getInstance().clean();
        destroy();
    }
    /**
     * destroy and onStop have empty bodies; onDestroy calls both.
     */
    public void destroy() {
    };
    public void onStop() {
    };

    public void onResume(){
        OutputWithLog.k("onResume");
    }



}
