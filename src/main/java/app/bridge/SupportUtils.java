/*
 * Static helpers used across the app: wire-size sums built on the protobuf varint size, string
 * building, single-entry maps, surface-config builders, trace timing and resource closing. Every
 * method stands alone and keeps no state, so calls may come in any order.
 */
package app.bridge;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.os.Trace;

import app.adapters.MapAdapter;
import app.camera.CameraMessage;
import app.camerainternal.ConfigBuilder;
import app.camerainternal.ConfigPolicy;
import app.camerainternal.ConfigSize;
import app.camerainternal.ConfigType;
import app.camerainternal.SurfaceConfig;
import app.completer.CompleterResolver;
import app.config.ConfigFactory;
import app.encoding.EncodedDescriptor;
import app.holder.ValueHolder;
import app.jobs.JobState;
import app.lazy.LazyFactory;
import app.lazy.LazyValue;
import app.proto.LayoutKind;
import app.proto.LayoutTag;
import app.refs.SinkRef;
import app.refs.SourceRef;
import app.support.Diagnostics;
import app.transport.TransportOps;
import app.util.PropertyKind;
import app.util.PropertyTag;
import app.util.TextRef;

import com.google.android.gms.internal.play_billing.CodedOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class SupportUtils implements CompleterResolver {
    /**
     * Does nothing for null; any other object triggers Diagnostics.report, and the object itself
     * is not closed here.
     */
    public static void releaseQuietly(Object obj) {
        if (obj == null) {
            return;
        }
        Diagnostics.report();
    }

    public static void makeUnmodifiableCopy(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Adds the varint length of i2 to the other sizes. Example: 300 needs 2 bytes, so
     * sumCodes3(300, 5, 7) is 14; values below 128 take 1 byte.
     */
    public static int sumCodes3(int i2, int i3, int i4) {
        return CodedOutputStream.computeUInt32SizeNoTag(i2) + i3 + i4;
    }

    public static int sumCodes4(int i2, int i3, int i4, int i5) {
        return CodedOutputStream.computeUInt32SizeNoTag(i2) + i3 + i4 + i5;
    }

    /**
     * Same sum, using the barcode library's own copy of CodedOutputStream.
     */
    public static int sumMlkitCodes3(int i2, int i3, int i4) {
        return com.google.android.gms.internal.mlkit_vision_barcode_bundled.CodedOutputStream.computeUInt32SizeNoTag(i2) + i3 + i4;
    }

    public static int sumMlkitCodes4(int i2, int i3, int i4, int i5) {
        return com.google.android.gms.internal.mlkit_vision_barcode_bundled.CodedOutputStream.computeUInt32SizeNoTag(i2) + i3 + i4 + i5;
    }

    /**
     * Example: an encoded length of 4 with i2 = 1 and i3 = 2 gives (4 + 1) * 2 = 10.
     */
    public static int hashScaled(int i2, int i3, String str) {
        return (TextRef.encodedLength(str) + i2) * i3;
    }

    /**
     * Ends the innermost trace section begun on this thread. startNanos must come from
     * elapsedRealtimeNanos. Example: startNanos = 1000, now 4000 gives 3000 ns.
     */
    public static long elapsedSinceTrace(long startNanos) {
        Trace.endSection();
        return SystemClock.elapsedRealtimeNanos() - startNanos;
    }

    /**
     * The tag is added before building, so the built descriptor includes it.
     */
    public static EncodedDescriptor buildWithProperty(int tag, PropertyKind propertyKind, ValueHolder builder) {
        builder.add(new PropertyTag(tag, propertyKind));
        return builder.build();
    }

    public static EncodedDescriptor buildWithLayoutProperty(int tag, LayoutKind layoutKind, ValueHolder builder) {
        builder.add(new LayoutTag(tag, layoutKind));
        return builder.build();
    }

    /**
     * Adds a default-policy config to configBuilder, but appends nextBuilder rather than
     * configBuilder to the list, then returns a fresh builder for the caller to fill next.
     */
    public static ConfigBuilder addPairAndReturn(ConfigType configType, ConfigSize configSize, ConfigBuilder configBuilder, ArrayList arrayList, ConfigBuilder nextBuilder) {
        configBuilder.add(ConfigFactory.create(configType, configSize, SurfaceConfig.DEFAULT_POLICY));
        arrayList.add(nextBuilder);
        return new ConfigBuilder();
    }

    /**
     * Returns a fresh builder, so later adds do not reach the one just stored.
     */
    public static ConfigBuilder addAndReturn(ArrayList arrayList, ConfigBuilder configBuilder) {
        arrayList.add(configBuilder);
        return new ConfigBuilder();
    }

    public static String concatWithInt(String str, int i2) {
        return str + i2;
    }

    /**
     * Example: ("w", 2, "h", 3) gives "w2h3".
     */
    public static String concatMixed4(String str, int i2, String str2, int i3) {
        return str + i2 + str2 + i3;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    /**
     * The int comes before the second string in the output: ("a", "b", 3) gives "a3b".
     */
    public static String concatStringIntString(String str, String str2, int i2) {
        return str + i2 + str2;
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * The result is the builder's whole text, including anything it held before.
     */
    public static String appendIntString(StringBuilder sb, int i2, String str) {
        sb.append(i2);
        sb.append(str);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Only the first count arguments are used. A larger count pads with nulls and a negative one throws
     * NegativeArraySizeException.
     */
    public static String appendFormatted(Object[] args, int count, Locale locale, String format, StringBuilder sb) {
        sb.append(String.format(locale, format, Arrays.copyOf(args, count)));
        return sb.toString();
    }

    /**
     * The returned map stays mutable, unlike Collections.singletonMap.
     */
    public static HashMap singletonMap(Class cls, PropertyTag propertyTag) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, propertyTag);
        return hashMap;
    }

    public static HashMap singletonMapLayout(Class cls, LayoutTag layoutTag) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, layoutTag);
        return hashMap;
    }

    public static HashMap singletonMapAdapter(Class cls, MapAdapter mapAdapter) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, mapAdapter);
        return hashMap;
    }

    /**
     * Copying first means later changes to the source map do not show through, and the returned
     * view rejects writes.
     */
    public static Map unmodifiableMapCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static LazyValue createTask(SourceRef source, SinkRef sink, int number) {
        // Wraps an initializer built from number, 2, source and sink in a lazy value from
        // LazyFactory.
        return LazyFactory.of(new com.google.android.gms.internal.play_billing.LazyTaskInitializer(number, 2, source, sink));
    }

    public static void sendStringMessage(JobState jobState, String message) {
        // Cancels the job with the message wrapped as a CameraMessage.
        jobState.cancelWith(new CameraMessage(message));
    }

    /**
     * Order is kept: the given config goes in first, then one built from the type, size and
     * policy.
     */
    public static void addTwoListeners(ConfigBuilder configBuilder, SurfaceConfig surfaceConfig, ConfigType configType, ConfigSize configSize, ConfigPolicy configPolicy) {
        configBuilder.add(surfaceConfig);
        configBuilder.add(ConfigFactory.create(configType, configSize, configPolicy));
    }

    public static void addTwoPairs(ConfigType configType, ConfigSize configSize, ConfigBuilder configBuilder, ConfigType configType2, ConfigSize configSize2) {
        // Both configs share the default policy.
        ConfigPolicy configPolicy = SurfaceConfig.DEFAULT_POLICY;
        configBuilder.add(ConfigFactory.create(configType, configSize, configPolicy));
        configBuilder.add(ConfigFactory.create(configType2, configSize2, configPolicy));
    }

    /**
     * Picks the release call by runtime type: close for AutoCloseable, shutdown and wait for
     * ExecutorService, recycle for TypedArray, and release for MediaMetadataRetriever and
     * MediaDrm. Null matches none of these and goes to TransportOps.unsupported, and exceptions
     * from close propagate.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The common pool is shared and cannot be shut down, so it is left running.
            if (executorService == ForkJoinPool.commonPool()) {
                return;
            }
            boolean isTerminated = executorService.isTerminated();
            if (!isTerminated) {
                executorService.shutdown();
                boolean interrupted = false;
                while (!isTerminated) {
                    try {
                        // Waits in one-day slices until termination is confirmed.
                        isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // The first interrupt forces the shutdown; the interrupt flag is restored afterwards.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
            return;
        }
        if (autoCloseable instanceof MediaDrm) {
            MediaDrm mediaDrm = (MediaDrm) autoCloseable;
            mediaDrm.release();
        } else {
            TransportOps.unsupported();
        }
    }
}
