package fancy.lib.antivirus.model;

import android.os.Parcel;

/**
 * Risk threat that also carries a signature. Note that the constructor takes category before
 * packageName.
 */
public class VirusRiskThreatData extends RiskThreatData {
    public final String signature;
    public VirusRiskThreatData(int category, String packageName, String label, int level, String signature) {
        super(packageName, label, category, level);
        this.signature = signature;
    }

    /**
     * Appends the signature after the four base fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i10) {
        super.writeToParcel(parcel, i10);
        parcel.writeString(signature);
    }
}
