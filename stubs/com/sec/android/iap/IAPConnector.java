// Stand-in for com.sec.android.iap.IAPConnector (Samsung In-App Purchase AIDL interface, which no registry
// serves; obfuscated com.f.a.a.b_2 is its Stub): the interface, its Stub with asInterface, and the calls a
// Samsung IAP helper makes on it: init, the item list of a group and the purchased items (inbox).
package com.sec.android.iap;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAPConnector extends IInterface {

    Bundle init(int mode) throws RemoteException;

    Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum,
            String itemType) throws RemoteException;

    Bundle getItemsInbox(String packageName, String itemGroupId, int startNum, int endNum,
            String startDate, String endDate) throws RemoteException;

    abstract class Stub extends Binder implements IAPConnector {

        private static final String DESCRIPTOR = "com.sec.android.iap.IAPConnector";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAPConnector asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAPConnector ? (IAPConnector) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
