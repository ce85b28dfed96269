package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the ads SDK's internal video controller, which VideoController hands callbacks to. */
public interface aqw {
    void a(asb callbacks) throws RemoteException;
}
