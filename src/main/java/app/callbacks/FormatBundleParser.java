/*
 * Mainly rebuilds a CodecConfig from a Bundle whose keys are field indices written in base 36, and
 * each absent field takes CodecConfig.DEFAULT's value or is left as the builder has it. The same
 * class also acts as a Mapper that turns a Cue into its binder-based bundle, as a LazyValue backed
 * by Utils.b(), and as a remote-config continuation that completes with null. It also holds small
 * static string and protobuf-writing helpers. The class has no fields, so each method works only
 * on its arguments.
 */
package app.callbacks;

import android.os.Bundle;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import functions.Mapper;

import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;
import java.util.ArrayList;

import media.BundleValue;
import media.CodecConfig;

import mediautils.BundleLists;
import mediautils.MediaUtil;

import video.ColorSpec;

public final class FormatBundleParser
        implements FacebookSdk.a_2,
        SuccessContinuation,
        Mapper,
        LazyValue,
        BundleValue.Factory {
    /**
     * Writes the list element at index as a string field, then returns sum + count without adding
     * the written size; for example, sum 10 and count 3 give 13.
     */
    public static int writeStringField(
            LazyStringList list,
            int index,
            CodedOutputStream out,
            int fieldNumber,
            int sum,
            int count)
            throws IOException {
        GeneratedMessageV3.writeString(out, fieldNumber, list.getRaw(index));
        return sum + count;
    }

    public static String classNameWithSuffix(Number number, String suffix) {
        // Example: an Integer with the suffix "[]" gives "java.lang.Integer[]".
        return number.getClass().getName().concat(suffix);
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    @Override
    public Object apply(Object binderBasedBundle) {
        // The input is cast to Cue, so any other type throws ClassCastException.
        return ((Cue) binderBasedBundle).toBinderBasedBundle();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public BundleValue fromBundle(Bundle bundle) {
        int i = 0;
        CodecConfig defaults = CodecConfig.DEFAULT;
        CodecConfig.Builder builder = new CodecConfig.Builder();
        // The class loader taken from BundleLists is set before any getParcelable call, so the
        // Metadata and DrmInitData classes can be resolved when those entries are read.
        if (bundle != null) {
            ClassLoader classLoader = BundleLists.class.getClassLoader();
            int i2 = MediaUtil.sdkVersion;
            bundle.setClassLoader(classLoader);
        }
        // Keys are field indices written in base 36, so 10 is "a", 12 is "c" and 22 is "m"; an
        // absent string field keeps the DEFAULT value.
        String string = bundle.getString(Integer.toString(0, 36));
        builder.id = string == null ? defaults.id : string;
        String string2 = bundle.getString(Integer.toString(1, 36));
        builder.label = string2 == null ? defaults.label : string2;
        String string3 = bundle.getString(Integer.toString(2, 36));
        builder.language = string3 == null ? defaults.language : string3;
        // Numeric fields pass DEFAULT's value as the fallback of getInt, getLong and getFloat, so
        // afterwards a missing key cannot be told apart from a stored default.
        builder.selectionFlags = bundle.getInt(Integer.toString(3, 36), defaults.selectionFlags);
        builder.roleFlags = bundle.getInt(Integer.toString(4, 36), defaults.roleFlags);
        builder.averageBitrate = bundle.getInt(Integer.toString(5, 36), defaults.averageBitrate);
        builder.peakBitrate = bundle.getInt(Integer.toString(6, 36), defaults.peakBitrate);
        String string4 = bundle.getString(Integer.toString(7, 36));
        builder.codecs = string4 == null ? defaults.codecs : string4;
        // Metadata falls back to the default when absent, but drmInitData and projectionData below
        // take whatever the bundle holds, including null.
        Metadata metadata = bundle.getParcelable(Integer.toString(8, 36));
        builder.metadata = metadata == null ? defaults.metadata : metadata;
        String string5 = bundle.getString(Integer.toString(9, 36));
        builder.containerMimeType = string5 == null ? defaults.containerMimeType : string5;
        String string6 = bundle.getString(Integer.toString(10, 36));
        builder.sampleMimeType = string6 == null ? defaults.sampleMimeType : string6;
        builder.maxInputSize = bundle.getInt(Integer.toString(11, 36), defaults.maxInputSize);
        // Initialization data is stored as numbered byte arrays under "c_0", "c_1" and so on, and
        // reading stops at the first missing index. For example, keys c_0, c_1 and c_3 give a list
        // of two; with no entries the list is empty instead of the default.
        ArrayList arrayList = new ArrayList();
        while (true) {
            byte[] byteArray = bundle.getByteArray(Integer.toString(12, 36) + "_" + Integer.toString(i, 36));
            if (byteArray == null) {
                break;
            }
            arrayList.add(byteArray);
            i++;
        }
        builder.initializationData = arrayList;
        builder.drmInitData = (DrmInitData) bundle.getParcelable(Integer.toString(13, 36));
        builder.subsampleOffsetUs = bundle.getLong(Integer.toString(14, 36), defaults.subsampleOffsetUs);
        builder.width = bundle.getInt(Integer.toString(15, 36), defaults.width);
        builder.height = bundle.getInt(Integer.toString(16, 36), defaults.height);
        builder.frameRate = bundle.getFloat(Integer.toString(17, 36), defaults.frameRate);
        builder.rotationDegrees = bundle.getInt(Integer.toString(18, 36), defaults.rotationDegrees);
        builder.pixelWidthHeightRatio = bundle.getFloat(Integer.toString(19, 36), defaults.pixelWidthHeightRatio);
        builder.projectionData = bundle.getByteArray(Integer.toString(20, 36));
        builder.stereoMode = bundle.getInt(Integer.toString(21, 36), defaults.stereoMode);
        // The color block is a nested Bundle with its own keys "0" to "3", and its three ints
        // default to -1 each; when the nested bundle is absent, colorInfo keeps the Builder's
        // starting value.
        Bundle bundle2 = bundle.getBundle(Integer.toString(22, 36));
        if (bundle2 != null) {
            builder.colorInfo =
                    new ColorSpec(
                            bundle2.getInt(Integer.toString(0, 36), -1),
                            bundle2.getInt(Integer.toString(1, 36), -1),
                            bundle2.getInt(Integer.toString(2, 36), -1),
                            bundle2.getByteArray(Integer.toString(3, 36)));
        }
        builder.channelCount = bundle.getInt(Integer.toString(23, 36), defaults.channelCount);
        builder.sampleRate = bundle.getInt(Integer.toString(24, 36), defaults.sampleRate);
        builder.pcmEncoding = bundle.getInt(Integer.toString(25, 36), defaults.pcmEncoding);
        builder.encoderDelay = bundle.getInt(Integer.toString(26, 36), defaults.encoderDelay);
        builder.encoderPadding = bundle.getInt(Integer.toString(27, 36), defaults.encoderPadding);
        builder.accessibilityChannel = bundle.getInt(Integer.toString(28, 36), defaults.accessibilityChannel);
        builder.cryptoType = bundle.getInt(Integer.toString(29, 36), defaults.cryptoType);
        return new CodecConfig(builder);
    }

    @Override
    public Object get() {
        // Each get calls Utils.b() again, since nothing is cached here.
        return Utils.b();
    }

    /**
     * The cast throws ClassCastException for other result types; otherwise the continuation
     * completes with a null result.
     */
    @Override
    public Task then(Object configResult) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 configArgs =
                (com.google.firebase.remoteconfig.internal.c_2.a_2) configResult;
        return Tasks.forResult(null);
    }
}
