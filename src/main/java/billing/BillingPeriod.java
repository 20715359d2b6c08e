package billing;

import android.text.TextUtils;

/**
 * A billing period: count units of a day, week, month or year, or lifetime. Lengths are in
 * days.
 */
public final class BillingPeriod {
    public enum PeriodUnit {
        DAY(1),
        WEEK(7),
        /**
         * Months count as 30 days and years as 365, so P1Y gives 365 days while P12M gives 360.
         */
        MONTH(30),
        YEAR(365),
        /**
         * Integer.MAX_VALUE stands for "never ends". getLength returns it directly, so it is never
         * multiplied by count.
         */
        LIFETIME(Integer.MAX_VALUE);

        public final int days;

        PeriodUnit(int days) {
            this.days = days;
        }

        public final int getLength() {
            return this.days;
        }

        public final int length() {
            return this.days;
        }
    }

    public final PeriodUnit unit;
    public final int count;

    public BillingPeriod(PeriodUnit unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    /**
     * Length in days (count times the unit's days).
     */
    public final int getLength() {
        // For example, P3M gives 3 * 30 = 90 days.
        return this.unit == PeriodUnit.LIFETIME ? Integer.MAX_VALUE : this.count * this.unit.days;
    }

    /**
     * Returns the length in days, the same as getLength, not the count field.
     */
    public final int count() {
        return getLength();
    }

    /**
     * Reads an ISO 8601 period of Play ("P1M", "P1Y", "P3D", "P1W") or the product list's short
     * form ("1m", "1y"); null when it is none of these.
     */
    public static BillingPeriod parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Upper-casing lets "1m" and "P1M" both end in 'M'.
        String s = text.trim().toUpperCase();
        if (s.startsWith("P")) {
            s = s.substring(1);
        }
        // At least one digit and a unit letter are needed.
        if (s.length() < 2) {
            return null;
        }
        char unitChar = s.charAt(s.length() - 1);
        int count;
        try {
            // Compound periods fail here and give null. "P1Y2M" leaves "1Y2", which is not a
            // number.
            count = Integer.parseInt(s.substring(0, s.length() - 1));
        } catch (NumberFormatException e) {
            return null;
        }
        switch (unitChar) {
            case 'D':
                return new BillingPeriod(PeriodUnit.DAY, count);
            case 'W':
                return new BillingPeriod(PeriodUnit.WEEK, count);
            case 'M':
                return new BillingPeriod(PeriodUnit.MONTH, count);
            case 'Y':
                return new BillingPeriod(PeriodUnit.YEAR, count);
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return "BillingPeriod{" + count + " " + unit + "}";
    }
}
