package com.transsion.hubsdk.interfaces.os;

import java.util.List;

/**
 * Adapter for the modem NVRAM service.
 */
public interface ITranNvramServiceAdapter {
    /**
     * logicalModemId picks the modem; reads and writes of one file use the same name and id.
     */
    String readFileByName(String name, int logicalModemId);

    byte writeFileByNamevec(String name, int logicalModemId, List value);
}
