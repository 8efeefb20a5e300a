/*
 * Runs the app's startup on demand. startup calls NfkjBasic.regist synchronously, then reads the
 * current network type and executes the finish command if one was set. The command is read only at
 * that point, so setOnFinishCommand must be called before startup to take effect. A single
 * instance is created lazily on the first get.
 */
package com.dalvivio.util;

import com.dalvivio.registSetup.NfkjBasic;
import com.zensarex.basic.util.OperationQueque;
import com.zensarex.basic.util.network.NetworkUtils;
import com.zensarex.type.NetworkStatesType;
import com.zensarex.util.observer.Command;

public class ApplicationStartUpController {

    private Command onFinishCommand;
    private OperationQueque queque = new OperationQueque();

    public static ApplicationStartUpController get() {
        return Holder.INSTANCE;
    }

    public void setOnFinishCommand(Command command) {
        this.onFinishCommand = command;
    }

    public void startup() {
        NfkjBasic.regist();
        onFinish();
    }

    private void onFinish() {
        updateNetworkStatus();

        if (onFinishCommand != null) {
            onFinishCommand.execute();
        }
    }

    private void updateNetworkStatus() {
        NetworkStatesType networkStatesType = NetworkUtils.get().getNetWorkType();
        if (networkStatesType != null) {
            switch (networkStatesType) {
                default:
                    break;
            }
        }
    }

    /**
     * Holder idiom: the instance is built when Holder is first loaded, which the JVM does once and
     * thread-safely.
     */
    private static class Holder {
        public static final ApplicationStartUpController INSTANCE = new ApplicationStartUpController();
    }
}
