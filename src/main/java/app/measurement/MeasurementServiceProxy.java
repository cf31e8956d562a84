/*
 * Client-side stub for a remote measurement service reached through an IBinder, implementing
 * MeasurementServiceInterface by marshalling each call into a Parcel. Every method gets a parcel
 * from the base class, writes its arguments in a fixed order and sends it with an integer code.
 * Methods that need an answer read it from the returned reply parcel; the rest read nothing back.
 * The class declares no fields of its own.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.p8_2;
import com.google.android.gms.internal.measurement.r8_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends p8_2 implements MeasurementServiceInterface {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    public final List getConditionalUserProperties(String str, String str2, String str3) {
        Parcel obtainParcel = r0();
        obtainParcel.writeString((String) null);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        Parcel transactWithReply = q0(obtainParcel, 17);
        // The reply is decoded as a list of ConditionalUserProperty through its CREATOR; the list
        // is built before the reply parcel is recycled, since a recycled parcel must not be read
        // again.
        ArrayList createTypedArrayList = transactWithReply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    /**
     * Sends only the app metadata and reads no reply; setConsentSettings, endSession,
     * setUploadInterval, startSession, setCollectionEnabled and onAppStart follow this same shape
     * with different codes.
     */
    public final void resetAnalyticsData(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 18);
    }

    public final void setConsentSettings(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 27);
    }

    public final List getUserProperties(String str, String str2, boolean z, AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ClassLoader classLoader = r8_2.a;
        // The boolean travels as an int, 1 for true and 0 for false, between the two strings and
        // the metadata; a Parcel is read back in write order, so this order is the layout the
        // other side sees.
        obtainParcel.writeInt(z ? 1 : 0);
        r8_2.b(obtainParcel, appMetadata);
        Parcel transactWithReply = q0(obtainParcel, 14);
        ArrayList createTypedArrayList = transactWithReply.createTypedArrayList(UserAttribute.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    /**
     * The property is written before the metadata; swapping them would change the layout the
     * remote side reads.
     */
    public final void logEventParcel(ConditionalUserProperty conditionalUserProperty, AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, conditionalUserProperty);
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 12);
    }

    public final void initializeForBundle(AppMetadata appMetadata, EventCallback eventCallback, BundleCallback bundleCallback) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        r8_2.b(obtainParcel, eventCallback);
        // The bundle callback is written last, through a different helper than the two objects
        // before it.
        r8_2.c(obtainParcel, bundleCallback);
        s0(obtainParcel, 29);
    }

    public final void endSession(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 26);
    }

    public final void setUploadInterval(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 6);
    }

    public final void logEventWithBundle(AppMetadata appMetadata, Bundle bundle, EventListener eventListener) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        r8_2.b(obtainParcel, bundle);
        // Same layout as initializeForBundle: metadata, then bundle, then the listener last
        // through the second helper.
        r8_2.c(obtainParcel, eventListener);
        s0(obtainParcel, 31);
    }

    public final List fetchUserProperties(String str, String str2, String str3, boolean z) {
        Parcel obtainParcel = r0();
        obtainParcel.writeString((String) null);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        ClassLoader classLoader = r8_2.a;
        // Like getUserProperties but with three strings and no metadata; the flag again goes as 1
        // or 0.
        obtainParcel.writeInt(z ? 1 : 0);
        Parcel transactWithReply = q0(obtainParcel, 15);
        ArrayList createTypedArrayList = transactWithReply.createTypedArrayList(UserAttribute.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    public final String getAppInstanceId(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        Parcel transactWithReply = q0(obtainParcel, 11);
        // A single string is read back and may be null; InstanceIdFetcher treats null as no id and
        // stores nothing.
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    public final void setUserProperty(UserAttribute userAttribute, AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, userAttribute);
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 2);
    }

    public final byte[] getBatchBytes(String str, EventParcel eventParcel) {
        Parcel obtainParcel = r0();
        // The event parcel is written before the string even though the string comes first in the
        // signature; the reply holds a byte array, copied out by createByteArray before recycling.
        r8_2.b(obtainParcel, eventParcel);
        obtainParcel.writeString(str);
        Parcel transactWithReply = q0(obtainParcel, 9);
        byte[] createByteArray = transactWithReply.createByteArray();
        transactWithReply.recycle();
        return createByteArray;
    }

    public final void startSession(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 4);
    }

    public final List getConditionalUserPropertiesByApp(String str, String str2, AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        // Two strings then metadata, with the reply decoded as ConditionalUserProperty entries
        // like getConditionalUserProperties.
        r8_2.b(obtainParcel, appMetadata);
        Parcel transactWithReply = q0(obtainParcel, 16);
        ArrayList createTypedArrayList = transactWithReply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    public final void setCollectionEnabled(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 25);
    }

    public final void onAppStart(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 20);
    }

    public final void uploadEvent(EventParcel eventParcel, AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, eventParcel);
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 1);
    }

    public final void setEventListener(AppMetadata appMetadata, EventParams eventParams) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        r8_2.b(obtainParcel, eventParams);
        s0(obtainParcel, 30);
    }

    public final void logEventTimestamp(long j, String str, String str2, String str3) {
        Parcel obtainParcel = r0();
        // The long goes first, then the three strings in argument order; no metadata is sent.
        obtainParcel.writeLong(j);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        s0(obtainParcel, 10);
    }

    public final AppMetadataResult getAppMetadata(AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        r8_2.b(obtainParcel, appMetadata);
        Parcel transactWithReply = q0(obtainParcel, 21);
        // The single result object is read with AppMetadataResult.CREATOR and cast, and the reply
        // is recycled only after it is decoded.
        AppMetadataResult appMetadataResult = (AppMetadataResult) r8_2.a(transactWithReply, AppMetadataResult.CREATOR);
        transactWithReply.recycle();
        return appMetadataResult;
    }

    public final void setUserPropertiesBundle(Bundle bundle, AppMetadata appMetadata) {
        Parcel obtainParcel = r0();
        // Bundle before metadata, the reverse of most methods here.
        r8_2.b(obtainParcel, bundle);
        r8_2.b(obtainParcel, appMetadata);
        s0(obtainParcel, 19);
    }
}
