// Stand-in for Samsung Apps' in-app purchase service (the Samsung store cannot be had here). It answers as
// a store where this user owns nothing: init succeeds, the item group lists no items and the inbox of
// purchased items is empty.
package com.sec.android.iap;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class IAPService extends Service {

    private static final int IAP_ERROR_NONE = 0;

    private final IAPConnector.Stub binder = new IAPConnector.Stub() {

        @Override
        public Bundle init(int mode) {
            return result();
        }

        @Override
        public Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum,
                String itemType) {
            return result();
        }

        @Override
        public Bundle getItemsInbox(String packageName, String itemGroupId, int startNum, int endNum,
                String startDate, String endDate) {
            return result();
        }
    };

    private static Bundle result() {
        Bundle result = new Bundle();
        result.putInt("STATUS_CODE", IAP_ERROR_NONE);
        result.putStringArrayList("RESULT_LIST", new ArrayList<String>());
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
