package fancy.lib.antivirus.model;

import android.os.Parcel;

import java.security.MessageDigest;

import encoding.Charsets;

import imageloader.ThreatKey;

/**
 * App-level virus threat whose cache key for image loading is the package name alone.
 */
public class AppVirusRiskThreatData extends VirusRiskThreatData implements ThreatKey {

    public final String signature;

    /**
     * Category is fixed at 0 and level at 2. The signature is passed to the parent and also stored
     * in this class's own field.
     */
    public AppVirusRiskThreatData(String packageName, String label, String signature) {
        super(0, packageName, label, 2, signature);
        this.signature = signature;
    }

    /**
     * Only the package name goes into the digest, so two entries for one package share a cache key
     * even if their signatures differ.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(packageName.getBytes(Charsets.CHARSET));
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    /**
     * The parent writes its own signature, then this writes the subclass signature, so the parcel
     * carries the signature twice.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i10) {
        super.writeToParcel(parcel, i10);
        parcel.writeString(signature);
    }

    /**
     * Reads back all that writeToParcel wrote, so values parcelled after this one keep their
     * offsets.
     */
    public static final Creator<AppVirusRiskThreatData> CREATOR = new Creator<AppVirusRiskThreatData>() {

        @Override
        public final AppVirusRiskThreatData createFromParcel(Parcel parcel) {
            String packageName = parcel.readString();
            String label = parcel.readString();
            // Category and level are the constructor's fixed values, and the parent's signature
            // is the same as this class's.
            parcel.readInt();
            parcel.readInt();
            parcel.readString();
            return new AppVirusRiskThreatData(packageName, label, parcel.readString());
        }

        @Override
        public final AppVirusRiskThreatData[] newArray(int i10) {
            return new AppVirusRiskThreatData[i10];
        }
    };
}
