package com.zensarex.basic.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 操作队列：加入的操作按顺序在一个后台线程上逐个执行。
 */
public class OperationQueque {

	private final ExecutorService executor = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "OperationQueque");
					t.setDaemon(true);
					return t;
				}
			});

	public void addOperation(Runnable operation) {
		executor.execute(operation);
	}
}
