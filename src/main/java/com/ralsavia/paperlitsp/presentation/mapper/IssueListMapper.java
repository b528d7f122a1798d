/*
 * Builds the list of IssueDetails for one publication's issue list, one entry per issue in index
 * order. Each entry copies fields from the Issue, gets a cover URI filled in from the configured
 * newsstand host template, and gets an access status in its issue-number field. The status
 * combines the configuration flags, the user's purchase transactions and the list of
 * already-downloaded publications. Purchase and download lookups read values that the field copies
 * have just stored on the details, so those copies must run first.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.Issue;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.paperlitsp.controller.UpdateRules;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.List;

public class IssueListMapper {
    /**
     * Supplies the host template for cover URIs and the preview, in-app and login flags that
     * decide the status.
     */
    private AppConfiguration config;

    public IssueListMapper(AppConfiguration config) {
        this.config = config;
    }

    /**
     * data and cacheInfoList must be non-null, because both are read without a check; transactions
     * may be null, which counts as no purchases. A count of zero gives an empty list.
     */
    public List<IssueDetails> toModelList(String publicationId, IssueList data, List<PurchaseTransaction> transactions, List<PublicationInfo> cacheInfoList) {
        List<IssueDetails> list = new ArrayList<>();
        for (int i = 0; i < data.getCount(); i++) {
            IssueDetails details = new IssueDetails();
            Issue issue = data.getIssue(i);
            details.setTitle(issue.getIssueId());
            details.setDescription(issue.getPublicationId());
            details.setPublicationDate(issue.getPublishedOn());
            // The thumbnail URL of every entry is the publicationId argument, not a value taken
            // from the issue.
            details.setThumbnailUrl(publicationId);
            details.setPreviewUrl(issue.getCaption());
            details.setShortDescription(issue.getIssueName());
            details.setCoverUri(buildThumbnailUri(issue.getIssueId(), issue.getPublicationId()));
            details.setPageCount(issue.getProductId());
            details.setPriceLabel(issue.getStoreProductId());
            details.setPurchased(issue.hasGalleryUrl());
            details.setProductId(issue.getGalleryUrl());
            details.setFree(issue.isNotForSale());
            details.setLanguage(issue.getVariantType());
            // Must stay last: resolveStatus reads the price label, free flag, title and
            // description set above.
            details.setIssueNumber(resolveStatus(details, transactions, cacheInfoList));
            list.add(details);
        }
        return list;
    }

    private Uri buildThumbnailUri(String issueId, String publicationId) {
        String host = this.config.getNewsstandHost();
        // Fills the publication id, issue id, page "1" and size "small" into the host template in
        // turn. For example, a template "{publicationId}/{issueId}/p{pageNumber}-{size}" with
        // publication "pub" and issue "42" becomes "pub/42/p1-small".
        return Uri.parse(PPUtilities.replaceToken(PPUtilities.replaceToken(PPUtilities.replaceToken(PPUtilities.replaceToken(host, String.valueOf("{publicationId}"), publicationId, true), "{issueId}", issueId, true), String.valueOf("{pageNumber}"), "1", true), String.valueOf("{size}"), "small", true));
    }

    /**
     * Priority order: downloaded gives 2 over everything else. Next, preview mode, a SKU purchase,
     * a free issue or a subscription judged due by UpdateRules gives 1. Otherwise the result is 4
     * when in-app purchase is off and login is on, else 0. Example: a paid, unpurchased and
     * undownloaded issue with in-app off and login on returns 4.
     */
    private int resolveStatus(IssueDetails details, List<PurchaseTransaction> transactionList, List<PublicationInfo> downloads) {
        // The SKU compared is the price label, which toModelList filled from the issue's store
        // product id.
        boolean hasPurchase = hasPurchaseWithSku(transactionList, details.getPriceLabel());
        boolean hasUpdate = hasMatchingPurchase(transactionList, details);
        int status = details.isFree() ? 3 : 0;
        int lockedStatus = !this.config.isInAppEnabled() && this.config.isLoginEnabled() ? 4 : status;
        int accessStatus = this.config.isPreviewMode() || hasPurchase || details.isFree() || hasUpdate ? 1 : lockedStatus;
        if (isDownloaded(details, downloads)) {
            return 2;
        }
        return accessStatus;
    }

    /**
     * Returns true at the first transaction whose product is non-null and accepted by
     * UpdateRules.isUpdateDue for these details and the transaction date. A null list or no match
     * gives false.
     */
    private boolean hasMatchingPurchase(List<PurchaseTransaction> transactions, IssueDetails details) {
        boolean hasPurchase = false;
        if (transactions != null) {
            for (PurchaseTransaction transaction : transactions) {
                Subscription product = transaction.getProduct();
                if (product != null && UpdateRules.isUpdateDue(product, details, transaction.getDate())) {
                    hasPurchase = true;
                }
                if (hasPurchase) {
                    return hasPurchase;
                }
            }
            return hasPurchase;
        }
        return false;
    }

    /**
     * Returns true at the first transaction whose product's store id equals productId, ignoring
     * case. Transactions without a product are skipped.
     */
    private boolean hasPurchaseWithSku(List<PurchaseTransaction> transactions, String productId) {
        boolean hasPurchase = false;
        if (transactions != null) {
            for (PurchaseTransaction transaction : transactions) {
                Subscription product = transaction.getProduct();
                if (product != null && product.getStoreProductId().equalsIgnoreCase(productId)) {
                    hasPurchase = true;
                }
                if (hasPurchase) {
                    return hasPurchase;
                }
            }
            return hasPurchase;
        }
        return false;
    }

    /**
     * Matches when an entry's name equals the details title (the issue id) and its title equals
     * the description (the publication id). If a name matches but the title differs, the scan goes
     * on. TextUtils.equals counts two nulls as equal. An empty list gives false.
     */
    private boolean isDownloaded(IssueDetails issueDetails, List<PublicationInfo> downloads) {
        boolean result = false;
        for (PublicationInfo info : downloads) {
            if (TextUtils.equals(info.getName(), issueDetails.getTitle())) {
                result = TextUtils.equals(info.getTitle(), issueDetails.getDescription());
            }
            if (result) {
                break;
            }
        }
        return result;
    }
}
