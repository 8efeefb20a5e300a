/*
 * Factory contract whose one method yields a ProtocolLogger.
 */
package com.zensarex.basic.defer;

import com.zensarex.basic.logging.ProtocolLogger;

public interface DeferObjectCreator {

    ProtocolLogger createProtocolLogger(
    );
}
