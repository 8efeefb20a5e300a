package com.zensarex.util.observer;

/**
 * 命令：要执行的一段操作，由调用方在 execute 中写出。
 */
public abstract class Command {

	public abstract void execute();
}
