/*
 * Base for background work run as a Runnable. run() records the executing thread, calls the
 * subclass's doInBackground and posts the result to a Handler on the main looper, which hands it
 * to the callback. A callback set through setCallback is held strongly and wins over the weakly
 * held one given to the constructor, which may be collected before delivery. cancel() sets a flag
 * that is checked before posting and again on the main thread.
 */
package com.dalvivio.io;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvivio.util.CancellableFuture;
import com.zensarex.device.cache.AvqUtils;

import java.lang.ref.WeakReference;

/**
 * 操作默认抽象类
 */
public abstract class DefaultOperation implements Runnable,CancellableFuture{

	private int tag;
	private Thread currentThread;
	private boolean isCancelled;
	private WeakReference<Object> weakParam;
	private Object strongParam;
	private WeakReference<DefaultOperationCallback> weakCallback;
	private DefaultOperationCallback callback;
	/**
	 * 主线程回调，复制结果
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This is a second check because cancel() may run after onFinish has posted the
			// message, so a late cancellation still drops the result.
			if(isCancelled){
				return;
			}
			Object result = msg.obj;
			if(callback != null){
				callback.onFinish(DefaultOperation.this, result);
			}else if(isCallback()){
				DefaultOperationCallback cb = weakCallback.get();
				if(cb != null){
					cb.onFinish(DefaultOperation.this, result);
				}
			}
		}
	};

	public interface DefaultOperationCallback{
		void onFinish(final DefaultOperation operation, Object result);
	}

	public DefaultOperation(DefaultOperationCallback cb){
		setWeakCallback(cb);
	}

	public void setWeakCallback(DefaultOperationCallback cb){
		weakCallback = new WeakReference<DefaultOperationCallback>(cb);
	}

	public void setCallback(DefaultOperationCallback cb){
		callback = cb;
	}

	public DefaultOperationCallback getCallback(){
		return callback != null ? callback : (AvqUtils.Weak.isValidWeak(weakCallback) ? weakCallback.get() : null);
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public Object getWeakParam() {
		return AvqUtils.Weak.isValidWeak(weakParam) ? weakParam.get() : null;
	}

	public void setWeakParam(Object param) {
		weakParam = new WeakReference<Object>(param);
	}

	public Object getStrongParam() {
		return strongParam;
	}

	public void setStrongParam(Object param){
		strongParam = param;
	}

	public void cancel(){
		isCancelled = true;
		// currentThread is only set once run() starts. A cancel before that just sets the flag:
		// doInBackground still runs, but its result is never delivered.
		if(currentThread != null){
			try {
				currentThread.interrupt();
			} catch (Exception e) {
			}
		}
	}

	public abstract Object doInBackground(DefaultOperation operation);

	@Override
	public void run() {
		currentThread = Thread.currentThread(); //为了能够停止operation
		Object result = doInBackground(this);
		onFinish(result);
	}

	private void onFinish(Object result){
		if(isCancelled){
			return; //如果operation被取消
		}
		Message msg = handler.obtainMessage();
		msg.obj = result;
		handler.sendMessage(msg);
	}

	private boolean isCallback(){
		return (weakCallback != null && weakCallback.get() != null);
	}

}
