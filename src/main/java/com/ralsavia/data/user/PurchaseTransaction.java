/*
 * Wraps one purchase transaction record and reads its fields from the stored JSON, turning the
 * product into a Subscription on demand. Identity comes from the transaction key, which is the
 * store transaction id followed by the store type, and both equals and hashCode use it.
 */
package com.ralsavia.data.user;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PurchaseTransaction extends JsonDataObject {

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    public PurchaseTransaction parse(String data) {
        return (PurchaseTransaction) super.setData(data);
    }

    /**
     * Returns null when the product is absent or JSON null; otherwise each call returns a new
     * Subscription parsed from the product's text.
     */
    public Subscription getProduct() {
        return readProduct() != null ? new Subscription().parse(readProduct().toString()) : null;
    }

    /**
     * A JSON null can come back as a non-null object whose text is "null", so that text is checked
     * as well as Java null. Any other value is cast to JSONObject.
     */
    private JSONObject readProduct() {
        JSONObject product = null;
        Object propProduct = getObject("product");
        if (propProduct != null && !TextUtils.equals("null", propProduct.toString())) {
            product = (JSONObject) propProduct;
        }
        return product;
    }

    public String getReason() {
        return getString("reason");
    }

    public String getTransactionId() {
        return getString("transactionId");
    }

    public String getStoreType() {
        return getString("storeType");
    }

    /**
     * For store transaction id "t1" and store type "web", the key is "t1web".
     */
    public String getTransactionKey() {
        return getStoreTransactionId() + getStoreType();
    }

    public String getStoreTransactionId() {
        return getString("storeTransactionId");
    }

    /**
     * Parses the date as yyyy-MM-dd HH:mm:ss in the device's default time zone. Text that does not
     * match prints a stack trace and yields null.
     */
    public Date getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date pubDate = null;
        try {
            pubDate = simpleDateFormat.parse((String) getObject("date"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return pubDate;
    }

    public String getDateString() {
        return getString("date");
    }

    /**
     * Objects of a different class never compare equal, even when they carry the same transaction
     * key.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (obj == this) {
            isEqual = true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            isEqual = false;
        } else {
            PurchaseTransaction transaction = (PurchaseTransaction) obj;
            isEqual = TextUtils.equals(this.getTransactionKey(), transaction.getTransactionKey());
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.getTransactionKey().hashCode();
    }
}
