/*
 * Receives Amazon purchasing callbacks and hands each response to a background task. It keeps
 * three tables keyed by request id, filled by the billing service before the responses arrive:
 * skus of started purchases, listeners waiting for product data, and purchase-update requests it
 * should handle. A product data response takes its listener out of the table. A purchase-update
 * response is handled only when its id was registered, and the id is then removed. Purchase flags
 * live in preferences named after the current user profile.
 */
package com.ralsavia.reader.billing.amazon;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.billing.PurchaseListener;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasingObserver implements PurchasingListener {

	/**
	 * PurchaseTask reads this map to find the sku of a request whose response carries no receipt.
	 */
	public final Map<RequestId, String> requestSkus = new HashMap<>();
	private final Map<RequestId,PurchaseListener> productCallbacks = new HashMap<>();
	private final List<RequestId> pendingUpdates = new ArrayList<>();
	private final Context context;

	public PurchasingObserver(Context context) {
		this.context = context;
	}

	@Override
	public void onUserDataResponse(final UserDataResponse response) {
		Logger.debug(String.format(
				"PPKindleInAppObserver.onGetUserIdResponse received | Response: %s |  RequestId: %s | IdRequestStatus: %s",
				response, response.getRequestId(), response.getRequestStatus()));
		
		new UserDataTask().execute(response);
	}

	@Override
	public void onProductDataResponse(final ProductDataResponse response) {
		final ProductDataResponse.RequestStatus status = response.getRequestStatus();
		final RequestId id = response.getRequestId();
		Logger.debug(String.format(
				"PPKindleInAppObserver.onItemDataResponse received | ItemDataRequestStatus: %s | ItemDataRequestId: %s", status, id));
		// An id with no registered listener yields null here, and that null is passed to the task
		// as is.
		PurchaseListener listener = this.productCallbacks.remove(id);
		new ProductDataTask(listener).execute(response);
	}

	@Override
	public void onPurchaseResponse(final PurchaseResponse response) {
		Logger.debug(String.format("PPKindleInAppObserver.onPurchaseResponse received | PurchaseRequestStatus: %s", response.getRequestStatus()));
		new PurchaseTask(this).execute(response);
		
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		RequestId id = response.getRequestId();
		// Update responses for ids that were never added are ignored, including those requested by
		// PurchaseTask and UserDataTask.
		if (this.pendingUpdates.remove(id)) {
			Logger.debug(String.format(
					"PPKindleInAppObserver.onPurchaseUpdatesReceived received " +
							"| Response: %s | PurchaseUpdatesRequestStatus: %s" +
							" | RequestID: %s", response, response.getRequestStatus(),	response.getRequestId()));
			new PurchaseUpdatesTask(this).execute(response);
		}
	}

	public void logReceipt(Receipt receipt) {
		Logger.debug(String.format("Receipt | ItemType: %s | Sku: %s | CancelDate: %s", receipt.getProductType(), receipt.getSku(), receipt.getCancelDate()));
	}

	private SharedPreferences getPrefs() {
		// The name is built from the current user profile on every call, so a profile change takes
		// effect at the next editor.
		return this.context.getSharedPreferences("Ralsavia|" + ReaderApplication.getInstance().getUserProfile(), Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	public void putSku(RequestId requestId, String sku) {
		requestSkus.put(requestId, sku);
	}
	
	public Map<RequestId, String> getSkus() {
		return requestSkus;
	}

	public void putCallback(RequestId requestId, PurchaseListener listener) {
		this.productCallbacks.put(requestId, listener);
	}

	public void addPendingUpdate(final RequestId requestId) {
		this.pendingUpdates.add(requestId);
	}

}
