// Stand-in for Google Mobile Ads: one configured use of a mediation adapter, handed to its initialize.
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
