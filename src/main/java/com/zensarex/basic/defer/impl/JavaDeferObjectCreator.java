/*
 * Answers each request for a ProtocolLogger with whatever RkyLog.getIns() returns.
 */
package com.zensarex.basic.defer.impl;

import com.zensarex.basic.defer.DeferObjectCreator;
import com.zensarex.basic.logging.ProtocolLogger;
import com.zensarex.basic.util.RkyLog;

public class JavaDeferObjectCreator implements DeferObjectCreator{

	@Override
	public ProtocolLogger createProtocolLogger() {
		return RkyLog.getIns();
	}
}
