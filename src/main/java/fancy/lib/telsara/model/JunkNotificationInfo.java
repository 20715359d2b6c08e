/*
 * Carries one notification's details between components as a Parcelable, and feeds its package
 * name into a message digest as a DigestSource. writeToParcel and the CREATOR handle the fields in
 * the same order, so any new field must sit at the same position in both. Equality and the digest
 * both read packageName, which must be non-null for either to run.
 */
package fancy.lib.telsara.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.MessageDigest;

import keys.DigestSource;

import digest.DigestConstants;

public class JunkNotificationInfo implements DigestSource, Parcelable
{
	public static final Creator<JunkNotificationInfo> CREATOR = new Creator<JunkNotificationInfo>()
	{
		@Override
		public final JunkNotificationInfo createFromParcel(Parcel parcel)
		{
			// Reads fields in exactly the order writeToParcel writes them; a mismatch would shift
			// every later value, so that type would be read from the bytes of a string.
			JunkNotificationInfo junkNotificationInfo = new JunkNotificationInfo();
			junkNotificationInfo.packageName = parcel.readString();
			junkNotificationInfo.type = parcel.readInt();
			junkNotificationInfo.channelId = parcel.readString();
			junkNotificationInfo.title = parcel.readString();
			junkNotificationInfo.postTime = parcel.readLong();
			// The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
			// back as true.
			junkNotificationInfo.clearable = (parcel.readByte() != 0);
			junkNotificationInfo.count = parcel.readInt();
			junkNotificationInfo.priority = parcel.readInt();
			return junkNotificationInfo;
		}

		@Override
		public final JunkNotificationInfo[] newArray(int i)
		{
			return new JunkNotificationInfo[i];
		}
	};
	public String packageName;
	public int type;
	public String channelId;
	public String title;
	public long postTime;
	public boolean clearable;
	public int count;
	public int priority;

	public JunkNotificationInfo(String packageName) {
		this.packageName = packageName;
	}

	public JunkNotificationInfo()
	{
	}

	// Adds the package name to the digest.
	@Override
	public final void updateDigest(MessageDigest messageDigest)
	{
		messageDigest.update(this.packageName.getBytes(DigestConstants.CHARSET));
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (!(obj instanceof JunkNotificationInfo))
		{
			return false;
		}
		JunkNotificationInfo junkNotificationInfo = (JunkNotificationInfo) obj;
		// Two records match when package and type match. Title, channel, time, count and priority
		// are ignored, so two posts from one app with the same type compare equal.
		return this.packageName.equals(junkNotificationInfo.packageName) && this.type == junkNotificationInfo.type;
	}

	@Override
	public final String getPackageName()
	{
		return this.packageName;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.packageName);
		parcel.writeInt(this.type);
		parcel.writeString(this.channelId);
		parcel.writeString(this.title);
		parcel.writeLong(this.postTime);
		parcel.writeByte((byte) (this.clearable ? 1 : 0));
		parcel.writeInt(this.count);
		parcel.writeInt(this.priority);
	}
}
