/*
 * Wires the app's shared services into their registries at startup. regist runs the basic setup,
 * then installs a Base64 helper, a JSON factory, the database layer, the Volley HTTP manager, an
 * AES secret, image-loader and cache settings, and finally a UI-thread executor. The Base64, JSON,
 * secret and executor steps first check whether one is already registered and skip if so, so a
 * second regist call, or a caller who registered their own beforehand, keeps the earlier one. The
 * DAO, Volley and cache steps all read ContextUtils' shared context.
 */
package com.dalvivio.registSetup;

import com.dao.manager.DBHandler;
import com.dalvivio.thread.Executor;
import com.dalvivio.thread.UIThread;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.zensarex.basic.behind.json.JSONAndroidFactoryImpl;
import com.zensarex.basic.crypt.AES;
import com.zensarex.basic.defer.CoreDeferObject;
import com.zensarex.basic.defer.DeferBase64Imp;
import com.zensarex.basic.http.VolleyManager;
import com.zensarex.basic.registSetup.BasicSetup;
import com.zensarex.device.cache.ContextUtils;

import org.json.me.JSONFactory;

public class NfkjBasic {
    /**
     * Eager instance behind a private constructor; every working method is static, so callers
     * never need it.
     */
    public static NfkjBasic INSTANCE = new NfkjBasic();

    private NfkjBasic(){
    }

    public static void regist() {
        BasicSetup.regist();
        registerBase64Util();
        registerJsonFactory();
        registerDao();
        registerVolley();
        registeDeferSecret();
        registeUIL();//regist UniversalImageLoader
        registerExecutor();
    }

    private static void registeUIL() {
        PhotoConfig.setUILConfig();//图形加载显示
        CacheSetting helper = CacheSetting.get();
        helper.init(ContextUtils.getSharedContext());
    }

    private static void registeDeferSecret() {
        // Installs AES only when no secret is set, so a secret registered earlier is kept.
        if(CoreDeferObject.get().getSec() == null){
            CoreDeferObject.get().registSecret(new AES());
        }
    }

    private static void registerVolley() {
        VolleyManager.regist(ContextUtils.getSharedContext());
    }

    private static void registerDao() {
        DBHandler.registDao(ContextUtils.getSharedContext());
    }

    private static void registerBase64Util() {
        if(!CoreDeferObject.get().isRegisterDeferBase64()){
            CoreDeferObject.get().registerDeferBase64(new DeferBase64Imp());
        }
    }

    public static void registDevice() {

    }

    private static void registerJsonFactory() {
        if (!isJsonFactoryRegistered()) {
            registerJSONFactory(new JSONAndroidFactoryImpl());
        }
    }

    public static boolean isJsonFactoryRegistered() {
        return CoreDeferObject.get().isJsonFactoryRegistered();
    }

    /**
     * Calling this before regist installs a caller's own factory, because registerJsonFactory then
     * sees one registered and leaves it alone.
     */
    public static void registerJSONFactory(JSONFactory jsonFactory) {
        CoreDeferObject.get().setJsonFactory(jsonFactory);
    }

    private static void registerExecutor(){
        if(!UIThread.isExecutorRegistered()){
            // Every call is routed to UiHandlers; execute posts with a zero delay instead of
            // running the command directly, and cancelExecute removes a command that is still
            // pending.
            UIThread.registerExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    UiHandlers.postDelayed(command , 0);
                }

                @Override
                public void delayExecute(Runnable command, long delay) {
                    UiHandlers.postDelayed(command, delay);
                }

                @Override
                public void cancelExecute(Runnable command) {
                    UiHandlers.removeCallback(command);
                }
            });
        }
    }
}
