/*
 * Keeps rolling windows of battery samples at three rates, with averages over each window.
 * addSample feeds every sample into window type 0 and every 60th and 3600th into types 1 and 2.
 * addRecord appends, trims that window and recomputes its averages, and getRecordValues copies out
 * the current values. The synchronized methods all lock on the one shared instance.
 */
package battery;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.LinkedList;

import batterydata.BatteryInfoSample;

public final class BatteryHistory {

    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryHistory instance;

    public float chargeAverage;// 充电
    public float drainAverage;// 放电
    public float temperatureAverage;// 温度
    public float voltageAverage;// 电压

    /**
     * Each pair of averages changes only when its own window does. The drain fields come from type
     * 0, the charge fields from type 1, and voltageAverage and temperatureAverage from type 2.
     */
    public float chargeTemperatureAverage;
    public float drainTemperatureAverage;
    /**
     * Window type 0, capped at 61 entries. chargeRecords (type 1) is also capped at 61 and
     * temperatureRecords (type 2) at 25.
     */
    public final LinkedList drainRecords = new LinkedList();// 放电记录
    public final LinkedList chargeRecords = new LinkedList();// 充电记录
    public final LinkedList temperatureRecords = new LinkedList();

    public static BatteryHistory getInstance() {
        if (instance == null) {
            synchronized (BatteryHistory.class) {
                if (instance == null) {
                    instance = new BatteryHistory();
                }
            }
        }
        return instance;
    }

    /**
     * Counts from zero, so the first sample lands in all three windows. Samples 60, 120 and so on
     * also reach type 1, and 3600, 7200 and so on reach type 2.
     */
    public int sampleCount;

    /**
     * Each reading (one a second) goes into the per-second records; every 60th also into the
     * per-minute records and every 3600th into the per-hour records.
     */
    public final synchronized void addSample(BatteryInfoSample info) {
        addRecord(info, 0);
        if (sampleCount % 60 == 0) {
            addRecord(info, 1);
        }
        if (sampleCount % 3600 == 0) {
            addRecord(info, 2);
        }
        // Incremented only after the checks, which is why sample 0 matches both moduli.
        sampleCount++;
    }

    public final synchronized void addRecord(BatteryInfoSample info, int type) {
        LinkedList records;

        if (type == 0) {
            drainRecords.add(info);
            records = drainRecords;
            // Removes from the head until the size fits, dropping the oldest sample. With 62
            // entries, one is removed and 61 remain.
            for (int maxSize = 60 + 1; records.size() > maxSize; ) {
                records.remove(0);
            }
        } else if (type == 1) {
            chargeRecords.add(info);
            records = chargeRecords;
            for (int maxSize = 60 + 1; records.size() > maxSize; ) {
                records.remove(0);
            }
        } else if (type == 2) {
            temperatureRecords.add(info);
            records = temperatureRecords;
            for (int maxSize = 24 + 1; records.size() > maxSize; ) {
                records.remove(0);
            }
        }

        // Runs under this method's lock, which also covers updateAverages.
        updateAverages(type);
    }

    /**
     * Averages the current and temperature fields of one window. Dividing by an empty window would
     * give NaN, but after addRecord the window holds at least the new sample. An unknown type
     * changes nothing.
     */
    public final void updateAverages(int type) {
        float voltageTotal = 0.0F;
        float temperatureTotal = 0.0F;
        LinkedList records = null;
        Iterator it;

        switch (type) {
            case 2:
                records = temperatureRecords;
                // voltageAverage becomes the mean of the records' current and temperatureAverage
                // the mean of their temperature. For example, currents 200 and 300 give 250.
                for (it = records.iterator(); it.hasNext(); ) {
                    BatteryInfoSample record = (BatteryInfoSample) it.next();
                    voltageTotal += record.current;
                    temperatureTotal += record.temperature;
                }
                voltageAverage = voltageTotal / (float) records.size();
                temperatureAverage = temperatureTotal / (float) records.size();
                break;
            case 1:
                records = chargeRecords;
                for (it = records.iterator(); it.hasNext(); ) {
                    BatteryInfoSample record = (BatteryInfoSample) it.next();
                    voltageTotal += record.current;
                    temperatureTotal += record.temperature;
                }

                this.chargeAverage = voltageTotal / (float) records.size();
                this.chargeTemperatureAverage = temperatureTotal / (float) records.size();
                break;
            // Here the two totals swap roles. temperatureTotal sums current and becomes
            // drainAverage, while voltageTotal sums temperature and becomes
            // drainTemperatureAverage.
            case 0:
                records = this.drainRecords;
                for (it = this.drainRecords.iterator(); it.hasNext(); ) {
                    BatteryInfoSample record = (BatteryInfoSample) it.next();
                    temperatureTotal += record.current;
                    voltageTotal += record.temperature;
                }

                this.drainAverage = temperatureTotal / (float) records.size();
                this.drainTemperatureAverage = voltageTotal / (float) records.size();
                break;
            default:
        }
    }

    /**
     * Returns a new array of each record's current, oldest first, for the chosen window. This
     * holds for type 2 as well, and any other type returns null.
     */
    public synchronized final Float[] getRecordValues(int type) {
        Object sample;
        if (type == 0) {
            Float[] recordValues = new Float[this.drainRecords.size()];
            int i = 0;
            for (Iterator iter = this.drainRecords.iterator(); iter.hasNext(); ) {
                BatteryInfoSample record = (BatteryInfoSample) iter.next();
                recordValues[i] = record.current;
                i++;
            }
            sample = recordValues;
        } else if (type == 1) {
            Float[] recordValues = new Float[this.chargeRecords.size()];
            int i = 0;
            for (Iterator iter = this.chargeRecords.iterator(); iter.hasNext(); ) {
                BatteryInfoSample record = (BatteryInfoSample) iter.next();
                recordValues[i] = record.current;
                i++;
            }
            sample = recordValues;
        } else if (type == 2) {
            Float[] recordValues = new Float[this.temperatureRecords.size()];
            int i = 0;
            for (Iterator iter = this.temperatureRecords.iterator(); iter.hasNext(); ) {
                BatteryInfoSample record = (BatteryInfoSample) iter.next();
                recordValues[i] = record.current;
                i++;
            }
            sample = recordValues;
        } else {
            sample = null;
        }
        return (Float[]) sample;
    }
}
