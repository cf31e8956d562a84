/*
 * Packages one of three deferred jobs as a Callable, where taskType, set by the constructor,
 * decides how call() casts the two stored objects. Type 1 readies a measurement engine and then
 * looks up a value in its store. Type 2 resolves the data through a MeasurementManager. Type 0
 * sends a billing service request carrying the app's package name.
 */
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzn;

import billing.IBillingService;
import measurement.MeasurementHandler;
import measurement.MeasurementManager;

import java.util.concurrent.Callable;

public final class PurchaseTask
  implements Callable
{
  // selects which task call() runs
  public final int taskType;
  public final Object third;
  public final Object second;
  
  public PurchaseTask(MeasurementHandler handler, zzn data)
  {
    taskType = 1;
    third = handler;
    second = data;
  }
  
  @Override
  public final Object call()
  {
    switch (taskType) {
      case 0:
      {
        BillingClientImpl localBillingClientImpl = (BillingClientImpl)third;
        IBillingService localService = localBillingClientImpl.service;
        String str2 = localBillingClientImpl.context.getPackageName();
        String str1 = (String)second;
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("vr", true);
        // The package name, the string held in second and a Bundle with "vr" set to true go to the
        // service in a single request.
        return localService.request(7, str2, str1, localBundle);
      }
      case 1:
        ((MeasurementHandler)third).engine.ensureReady();
        return ((MeasurementHandler)third).engine.getStore().lookup(((zzn)second).b);
      default:
        // Every type other than 0 and 1 lands here and casts third to MeasurementManager, so the
        // constructor's type and object must match or a ClassCastException follows.
        return ((MeasurementManager)third).resolve((zzn)second).toResult();
    }
  }
  
  public PurchaseTask(MeasurementManager manager, zzn data)
  {
    taskType = 2;
    third = manager;
    second = data;
  }
}
