/*
 * Adds a signature string to the risk record and parcels it right after the four base fields, so a
 * parcel holds packageName, label, category, level, then signature, and the creator reads them
 * back in that order.
 */
package fancy.lib.antivirus.model;

import android.os.Parcel;

public class VirusRiskThreatData extends RiskThreatData {
    public final String signature;
    /**
     * Takes category first, unlike the parent constructors, and hands it on in the parent's order.
     */
    public VirusRiskThreatData(int category, String packageName, String label, int level, String signature) {
        super(packageName, label, category, level);
        this.signature = signature;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i10) {
        // Parent fields go first and the signature last; the creator's fifth read depends on this
        // order.
        super.writeToParcel(parcel, i10);
        parcel.writeString(signature);
    }

    /**
     * Reads the four base fields and the signature, as writeToParcel wrote them.
     */
    public static final Creator<VirusRiskThreatData> CREATOR = new Creator<VirusRiskThreatData>() {

        @Override
        public final VirusRiskThreatData createFromParcel(Parcel parcel) {
            String packageName = parcel.readString();
            String label = parcel.readString();
            int category = parcel.readInt();
            int level = parcel.readInt();
            return new VirusRiskThreatData(category, packageName, label, level, parcel.readString());
        }

        @Override
        public final VirusRiskThreatData[] newArray(int i10) {
            return new VirusRiskThreatData[i10];
        }
    };
}
