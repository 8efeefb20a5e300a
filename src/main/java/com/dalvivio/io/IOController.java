/*
 * Runs Command objects on one shared OperationQueque through the singleton from get(). Commands
 * with no key are simply queued. Keyed commands are coalesced: while one with a given key is
 * running, more requests only mark it for a rerun, and when it ends one more run is scheduled via
 * the UI thread. m_runningCommand, guarded by the instance lock, tracks each key's state.
 */
package com.dalvivio.io;

import com.dalvivio.thread.UIThread;
import com.zensarex.basic.util.OperationQueque;
import com.zensarex.basic.util.RkyLog;
import com.zensarex.util.observer.Command;

import java.util.LinkedHashMap;

public class IOController {

	static OperationQueque m_queque = new OperationQueque();
	private static class Holder {
		public static final IOController INSTANCE = new IOController();
	}
	
	public static IOController get() {
		return Holder.INSTANCE;
	}
	
	private IOController() {
		
	}
	
	public void executeCommandOnThread(final Command cmd) {
		executeCommandOnThread(cmd, null);
	}
	
	synchronized void executeCommandOnThread(final Command cmd, final String commandKey) {
		if(cmd != null){
			if (commandKey == null) {
				m_queque.addOperation(new DefaultOperation(null) {
					
					@Override
					public Object doInBackground(DefaultOperation operation) {
						try {
							cmd.execute();
						} catch (Throwable e) {
							RkyLog.getIns().info("[IOController" + e.toString());
						}
						return null;
					}
				});
			} else {
				//命令执行前，配备一个MyCommandModel
				MyCommandModel lastCmd = m_runningCommand.get(commandKey);
				// A duplicate request for a busy key only sets the flag. However many requests
				// arrive, the finishing run schedules just one more.
				if (lastCmd != null && lastCmd.isRunning) {
					lastCmd.isRepeat = true;
					return;
				}
				
				final MyCommandModel curCmd = new MyCommandModel();
				curCmd.cmd = cmd;
				curCmd.isRunning = true;
				curCmd.isRepeat = false;
				m_runningCommand.put(commandKey, curCmd);
				
				m_queque.addOperation(new DefaultOperation(null) {
					
					@Override
					public Object doInBackground(DefaultOperation operation) {
						try {
							cmd.execute();
						} catch (Throwable e) {
							RkyLog.getIns().info("[IOController" + e.toString());
						}
						
						//命令执行完，将实例的状态处理成没有运行
						synchronized (IOController.this) {
						MyCommandModel tmp = m_runningCommand.get(commandKey);
						if (tmp != null) {
							tmp.isRunning = false;
						}
						
						//如果是在执行过程中，有新的命令重复发起，那么判断如果有重复的，自动触发进行执行一次
						if (tmp != null && tmp.cmd != null && tmp.isRepeat) {
							// The rerun uses the cmd captured by this run, not one passed by a
							// later request. It finds isRunning false, so it replaces the entry
							// with a fresh model.
							UIThread.run(new Runnable() {
								
								@Override
								public void run() {
									executeCommandOnThread(cmd, commandKey);
								}
							});
						} else {
							// No repeat was asked for, so the key is dropped and the next request
							// for it starts fresh.
							m_runningCommand.remove(commandKey);
						}
						}
						return null;
					}
				});
			}
		}
	}
	
	LinkedHashMap<String, MyCommandModel> m_runningCommand = 
			new LinkedHashMap<String, IOController.MyCommandModel>();
	class MyCommandModel {
		Command cmd;
		boolean isRunning = false;
		boolean isRepeat = false;
	}
}
