// Stands in for the AV engine SDK (com.lorlebex.sdk): the engine's service region.
package com.lorlebex.sdk.data;

public enum Region {
    INTL,
    CHN,
    BAIDU
}
