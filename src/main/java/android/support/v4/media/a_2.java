/*
 * Implements three unrelated callback interfaces in one class, plus a string helper. The animator
 * callback copies the animated float into a view's X translation. The function turns whatever it
 * receives into a synchronization timeout exception. The JSON parser reads one object, keeps only
 * the arch, libraryName and buildId strings, and builds a build-id mapping record, failing if any
 * of the three is absent.
 */
package android.support.v4.media;

import android.animation.ValueAnimator;
import android.util.JsonReader;
import android.view.View;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.IOException;
import java.util.Objects;

import encoding.ReportEncoder;
import eventstore.EventStore;
import reportjson.ReportJsonTransform;
import reportmodel.BuildIdMapping;
import textutil.ResourceJoiner;

public final class a_2 implements EventStore.Function, com.google.android.material.internal.i_2.a_2, ReportJsonTransform.ObjectParser {

    @Override // com.google.android.material.internal.i_2.a_2
    public void a(ValueAnimator valueAnimator, View view) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException here.
        view.setTranslationX((Float) valueAnimator.getAnimatedValue());
    }

    @Override // eventstore.EventStore.Function
    public Object apply(Object error) {
        // Never returns normally; the argument is cast to Throwable and kept as the cause of the
        // thrown exception.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) error);
    }

    @Override // reportjson.ReportJsonTransform.ObjectParser
    public Object parse(JsonReader jsonReader) throws IOException {
        String missing;
        ReportEncoder encoder = ReportJsonTransform.ENCODER;
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        // Unknown keys are skipped with skipValue, so extra fields do not break parsing; a
        // repeated key overwrites the earlier value.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "arch":
                    arch = jsonReader.nextString();
                    Objects.requireNonNull(arch, "Null arch");
                    break;
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    Objects.requireNonNull(libraryName, "Null libraryName");
                    break;
                case "buildId":
                    buildId = jsonReader.nextString();
                    Objects.requireNonNull(buildId, "Null buildId");
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects the names of absent fields, each with a leading space; for example, with only
        // buildId present, missing becomes " arch libraryName".
        if (arch == null) {
            missing = " arch";
        } else {
            missing = "";
        }
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = ResourceJoiner.join(missing, " buildId");
        }
        // An empty string means all three fields were read, so the record is built; otherwise the
        // message lists every absent field after the colon.
        if (missing.isEmpty()) {
            return new BuildIdMapping(arch, libraryName, buildId);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Appends the number, then the suffix, to the caller's builder and returns its whole contents,
     * so any text already in the builder comes first and the builder stays changed.
     */
    public static String c(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        String result = builder.toString();
        return result;
    }
}
