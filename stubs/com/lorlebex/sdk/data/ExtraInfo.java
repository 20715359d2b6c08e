// Stands in for the AV engine SDK (com.lorlebex.sdk): one extra device field sent with a scan.
package com.lorlebex.sdk.data;

public class ExtraInfo {
    public String value;

    public ExtraInfo() {
    }
}
